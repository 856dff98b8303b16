// Stand-in for the online-config SDK's value reader: an entry onto OnlineConfigAgent.
package com.yodo1.onlineconfig;

public class OnlineConfig {

    public static OnlineConfigAgent getInstance() {
        return OnlineConfigAgent.getInstance();
    }
}
