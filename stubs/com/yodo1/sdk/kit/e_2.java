// Stand-in for the kit's leveled log (obfuscated name e_2), through Logger.
package com.yodo1.sdk.kit;

import android.util.Log;

public class e_2 {

    public static void a(String msg) {
        Logger.print(Log.DEBUG, msg);
    }

    public static void g(String msg) {
        Logger.print(Log.ERROR, msg);
    }

    public static void k(String msg) {
        Logger.print(Log.INFO, msg);
    }

    public static void m(String msg) {
        Logger.print(Log.WARN, msg);
    }
}
