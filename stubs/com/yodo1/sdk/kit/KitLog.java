// Stand-in for the kit's plain log, through Logger.
package com.yodo1.sdk.kit;

import android.util.Log;

public class KitLog {

    public static void log(String msg) {
        Logger.print(Log.DEBUG, msg);
    }
}
