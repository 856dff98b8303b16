// Stand-in for Firebase Remote Config, one per app. Defaults come from the XML resource given to
// setDefaultsAsync; its server's replacement reads the fetched values from the data folder's
// remote_config.json ({"key": value}); no file is a failed fetch. The activated values are kept in
// the app's preferences, so a new process reads them before it fetches. A value is the fetched
// one, else the default, else empty.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import standin.Data;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final Application app;
    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    private FirebaseRemoteConfig(Application app) {
        this.app = app;
    }

    /** The activated values. */
    private SharedPreferences activated() {
        return app.getSharedPreferences("firebase_remote_config_activated", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** Reads the defaults map: entry elements, each with a key and a value. */
    public void setDefaultsAsync(int xmlId) {
        // Parses at once on the caller's thread and returns nothing; Firebase applies the defaults
        // in the background and returns a Task.
        try (XmlResourceParser parser = app.getResources().getXml(xmlId)) {
            String key = null;
            String element = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(element)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(element)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    element = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("bad remote config defaults", e);
        }
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The interval is never read, so every fetch reads the file anew, unlike Firebase, which
        // reuses its cache within the interval.
        this.settings = settings;
    }

    /** Fetches and activates the values; the task completes on the main looper. */
    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject values = Data.read("remote_config.json");
            if (values == null) {
                task.complete(new IOException("remote config fetch failed"));
                return;
            }
            SharedPreferences.Editor activated = activated().edit().clear();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                activated.putString(key, values.optString(key));
            }
            activated.apply();
            task.complete(null);
        });
        return task;
    }

    public String getString(String key) {
        String value = activated().getString(key, defaults.get(key));
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        String value = getString(key);
        // A value that isn't a number throws here; Firebase returns 0 instead.
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, counts as true; Firebase also accepts 1, t, yes, y and on.
        return Boolean.parseBoolean(getString(key));
    }
}
