// Stand-in for the online-config SDK's fetch callback.
package com.yodo1.onlineconfig;

public interface OnlineConfigListener {
    void onResult(int code, String message);
}
