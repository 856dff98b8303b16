// Stand-in for the kit's permission helper: asks for the permissions the
// manifest requests and the app has not been granted.
package com.yodo1.sdk.kit;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        try {
            String[] requested = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String permission : requested == null ? new String[0] : requested) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
        }
    }
}
