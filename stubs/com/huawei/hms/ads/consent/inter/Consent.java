// Stand-in for Huawei's consent SDK. The consent status is kept on the device. Its lookup
// server's replacement answers from the data folder's consent-huawei.json:
// {"need_consent": true|false, "providers": [{"name": "...", "url": "..."}]}; no file is a failed
// lookup. The debug setting DEBUG_NEED_CONSENT counts as needing consent.
package com.huawei.hms.ads.consent.inter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.constant.DebugNeedConsent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Data;

public class Consent {
    private static final Consent instance = new Consent();
    private Context context;
    private boolean debugNeedConsent;

    public static Consent getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("huawei_consent", Context.MODE_PRIVATE);
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString("status", status.name()).apply();
    }

    /** This device's id. */
    public String getTestDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void addTestDeviceId(String deviceId) {
        // Only logs; in Huawei's SDK the debug consent setting applies only to added test devices,
        // while here it always applies.
        Log.i("HuaweiConsent", "test device " + deviceId);
    }

    public void setDebugNeedConsent(DebugNeedConsent debugNeedConsent) {
        this.debugNeedConsent = debugNeedConsent == DebugNeedConsent.DEBUG_NEED_CONSENT;
    }

    /** The answer comes on the main looper, with the status kept on the device. */
    public void requestConsentUpdate(final ConsentUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject answer = Data.read("consent-huawei.json");
            if (answer == null) {
                listener.onFail("No consent information");
                return;
            }
            List<AdProvider> providers = new ArrayList<>();
            JSONArray list = answer.optJSONArray("providers");
            for (int i = 0; list != null && i < list.length(); i++) {
                providers.add(new AdProvider(list.optJSONObject(i).optString("name"), list.optJSONObject(i).optString("url")));
            }
            listener.onSuccess(ConsentStatus.valueOf(prefs().getString("status", "UNKNOWN")),
                    debugNeedConsent || answer.optBoolean("need_consent"), providers);
        });
    }
}
