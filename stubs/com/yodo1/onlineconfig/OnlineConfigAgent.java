// Stand-in for the online-config SDK's agent, which holds the app's online config; OnlineConfig
// is an entry onto it. Its server's replacement answers from the data folder's
// onlineconfig-<appKey>.json: {"config": {...}, "debug": {...}, "test_device": true|false,
// "test_device_source": "..."}.
package com.yodo1.onlineconfig;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.sdk.kit.DeviceUtils;
import com.yodo1.sdk.kit.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Data;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();
    private Context context;
    private String appKey;
    private JSONObject config;
    private JSONObject debugConfig;

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public JSONObject getOnlineConfig() throws JSONException {
        return config;
    }

    public JSONObject getDebugConfig() throws JSONException {
        return debugConfig;
    }

    public String getConfigValue(String key, String defaultValue) {
        return config == null ? defaultValue : config.optString(key, defaultValue);
    }

    /** Initializes the SDK for the app key, kept as the setting game_appkey. */
    public void init(Activity activity, String appKey) {
        context = activity.getApplicationContext();
        this.appKey = appKey;
        PrefsUtils.saveString(context, "game_appkey", appKey);
        DeviceUtils.getDeviceId(context);
    }

    /**
     * Fetches the config; the answer comes on the main looper: code 0 and the config text, or
     * code 1 and an empty message for an app key the server does not know.
     */
    public void getOnlineConfig(final OnlineConfigListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject answer = Data.read("onlineconfig-" + appKey + ".json");
            if (answer == null) {
                callback.onResult(1, "");
                return;
            }
            config = answer.optJSONObject("config");
            debugConfig = answer.optJSONObject("debug");
            PrefsUtils.saveString(context, "OnlineConfigParams_TestDevice", String.valueOf(answer.optBoolean("test_device")));
            PrefsUtils.saveString(context, "OnlineConfigParams_TestDeviceSource", answer.optString("test_device_source"));
            callback.onResult(0, String.valueOf(config));
        });
    }
}
