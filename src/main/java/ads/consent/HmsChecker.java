/*
 * Reports whether Huawei Mobile Services can be used: true only when the availability check
 * returns SUCCESS, and any other result gives false.
 */
package ads.consent;

import android.content.Context;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;

public class HmsChecker {
    public static boolean isHmsAvailable(Context context) {
        return HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }
}
