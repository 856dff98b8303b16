/*
 * Helpers the tests and examples share for what a device and its processes would supply: the data
 * folder the stubs answer from, installed packages, the main looper and a renewed ad library.
 * dataFolder must run before write, fetchConfig or startAds, since these write into the folder it
 * created last. That folder is also published as the stubs.data system property. restartAds and
 * set reach private fields by reflection, so renaming those fields in the ad library fails at run
 * time with NoSuchFieldException.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ad.advert.AdvertFacade;
import ad.diagnostic.AdvertHelper;

import com.yodo1.onlineconfig.OnlineConfigAgent;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The host's part in tests and examples: the data folder and the main looper. */
public final class Host {

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        // The limit is wall-clock time, not looper time. idle() runs only tasks already due and
        // never advances the looper clock. The 5 ms sleep gives other threads, such as HTTP or
        // executor work, time to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The messages logged under the tag so far. */
    public static java.util.List<String> log(String tag) {
        return org.robolectric.shadows.ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Null until dataFolder runs, so write fails with a NullPointerException if it is called
     * before that.
     */
    private static Path data;

    /** A fresh data folder holding a copy of the sample data, set as stubs.data. */
    public static Path dataFolder() throws IOException {
        Path folder = data = Files.createTempDirectory("stubs-data");
        // The sample path is relative to the working directory. try-with-resources closes the
        // directory stream.
        try (var files = Files.list(Path.of("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // reports.json is not copied, so each new folder starts with no kept reports.
                if (!file.endsWith("reports.json")) {
                    Files.copy(file, folder.resolve(file.getFileName()));
                }
            }
        }
        System.setProperty("stubs.data", folder.toString());
        return folder;
    }

    /**
     * The ad library as a new process of the app finds it: fresh singletons and in-memory state,
     * while the kept preferences stay.
     */
    public static void restartAds() throws ReflectiveOperationException {
        Constructor<AdvertHelper> constructor = AdvertHelper.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The new helper, built through its private constructor, replaces both the holder's
        // instance and AdvertFacade's advertManager, so the two point at the same object.
        AdvertHelper helper = constructor.newInstance();
        set(Class.forName("ad.diagnostic.AdvertHelper$SingletonHolder"), null, "instance", helper);
        set(AdvertFacade.class, null, "advertManager", helper);
        set(AdvertFacade.class, null, "userInfo", new com.yodo1.sdk.kit.UserPrivacy());
        Class<?> reports = Class.forName("ad.diagnostic.AdReportHelper");
        Method getInstance = reports.getDeclaredMethod("getInstance");
        getInstance.setAccessible(true);
        set(reports, null, "errorCache", new org.json.JSONArray());
        Object instance = getInstance.invoke(null);
        set(reports, instance, "reportedKeys", new java.util.ArrayList<String>());
        set(reports, instance, "executor", java.util.concurrent.Executors.newCachedThreadPool());
    }

    /** The online-config server's answer for the app key "t", as the sample demo-key answer. */
    public static JSONObject demoAnswer() throws IOException, JSONException {
        // Read from the sample folder stubs/data, not from the current data folder.
        return new JSONObject(Files.readString(Path.of("stubs/data/onlineconfig-demo-key.json")));
    }

    /** Writes a data file of the current data folder. */
    public static void write(String name, Object json) throws IOException {
        // Writes json.toString(), so callers can pass either a String or a JSONObject.
        Files.writeString(data.resolve(name), json.toString());
    }

    /** Puts a package on the device, as the host's part. */
    public static void install(String packageName) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = packageName;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Fetches the online config for app key "t" answered with this config and debug config. */
    public static void fetchConfig(String config, String debug) throws IOException, JSONException {
        // Wraps the two strings as {"config": ..., "debug": ...}, the shape the JSONObject
        // overload writes.
        fetchConfig(new JSONObject().put("config", new JSONObject(config)).put("debug", new JSONObject(debug)));
    }

    /** Fetches the online config for app key "t" answered with the given JSON. */
    public static void fetchConfig(JSONObject answer) throws IOException {
        write("onlineconfig-t.json", answer);
        // A throwaway Activity serves as the context. The callback ignores the result, and
        // draining the looper runs the posted work, so the config is in place when this returns.
        OnlineConfigAgent.getInstance().init(Robolectric.buildActivity(Activity.class).get(), "t");
        OnlineConfigAgent.getInstance().getOnlineConfig((code, message) -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game activity after the ad library started with app key "t" answered with the given JSON. */
    public static Activity startAds(JSONObject answer) throws IOException {
        write("onlineconfig-t.json", answer);
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdvertFacade.loadAd(activity, "t");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * target is null for static fields.
     */
    private static void set(Class<?> owner, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
