// Stand-in for the analytics event reporter: logs each event (tag Analytics).
package mobile.sdk.analytics.event.report.util;

import android.util.Log;

public class AdReportUtils {

    public static void reportEvent(String event, String advertCode, String result) {
        Log.i("Analytics", event + " " + advertCode + " " + result);
    }
}
