// Stand-in for the online-config SDK's fetch callback (obfuscated name c_2).
package com.yodo1.onlineconfig;

public interface c_2 {
    void a(int code, String message);
}
