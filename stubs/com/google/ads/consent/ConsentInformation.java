// Stand-in for Google's consent SDK. The consent status is kept on the device. Its lookup
// server's replacement answers from the data folder's consent-google.json:
// {"<publisher id>": {"in_eea": true|false, "providers": [{"name": "...", "url": "..."}]}};
// a publisher id it does not know is a failed lookup. The debug geography EEA counts as the EEA.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Data;

public class ConsentInformation {
    private static final ConsentInformation instance = new ConsentInformation();
    private Context context;
    private boolean debugEea;
    private boolean inEea = true;
    private List<AdProvider> providers = new ArrayList<>();

    public static ConsentInformation getInstance(Context context) {
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("google_consent", Context.MODE_PRIVATE);
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs().edit().putString("status", status.name()).apply();
    }

    public void addTestDevice(String hashedDeviceId) {
        // Only logs here. In Google's consent SDK, adding a test device is what lets a debug
        // geography take effect.
        Log.i("GoogleConsent", "test device " + hashedDeviceId);
    }

    public void setDebugGeography(DebugGeography geography) {
        // Takes effect on any device in this stub, whereas the SDK applies a debug geography only
        // to added test devices.
        debugEea = geography == DebugGeography.DEBUG_GEOGRAPHY_EEA;
    }

    /** The answer comes on the main looper, with the status kept on the device. */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject known = Data.read("consent-google.json");
            boolean eea = debugEea;
            List<AdProvider> found = new ArrayList<>();
            for (String publisherId : publisherIds) {
                JSONObject answer = known == null ? null : known.optJSONObject(publisherId);
                if (answer == null) {
                    listener.onFailedToUpdateConsentInfo("No consent information for publisher " + publisherId);
                    return;
                }
                eea |= answer.optBoolean("in_eea");
                JSONArray list = answer.optJSONArray("providers");
                for (int i = 0; list != null && i < list.length(); i++) {
                    found.add(new AdProvider(list.optJSONObject(i).optString("name"), list.optJSONObject(i).optString("url")));
                }
            }
            inEea = eea;
            providers = found;
            listener.onConsentInfoUpdated(ConsentStatus.valueOf(prefs().getString("status", "UNKNOWN")));
        });
    }

    /** Whether the user is in the EEA, or where unknown. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return inEea;
    }

    /** The ad providers of the last lookup. */
    public List<AdProvider> getAdProviders() {
        return providers;
    }
}
