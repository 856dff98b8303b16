// Stand-in for the online-config SDK's entry (obfuscated name b_2): an entry onto OnlineConfigAgent.
package com.yodo1.onlineconfig;

public class b_2 {

    public static OnlineConfigAgent z() {
        return OnlineConfigAgent.getInstance();
    }
}
