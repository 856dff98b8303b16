/*
 * Drives the ad library through AdvertFacade against a local report server and prints each call's
 * outcome, followed by the lines the ad networks logged under the AdNetwork tag since the last
 * step. The report.url property points the library's error upload at that server. Errors recorded
 * in the preferences under Yodo1ReportErrorMessage survive Host.restartAds, which renews the
 * library's singletons but keeps the preferences. Each phase waits on that preference with
 * Host.await, because the recording and the upload only show up after the looper or other threads
 * have run.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import ad.advert.AdvertFacade;
import ad.diagnostic.AdvertHelper;

import com.sun.net.httpserver.HttpServer;
import com.yodo1.sdk.kit.PrefsUtils;

import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;

import standin.Data;
import standin.ReportServer;
import testing.Host;

/**
 * The ad library's example: mvn -q test -Dtest=AdExample (README). Three starts of the app, each
 * a new process for the library: shows with the demo-key config, then the upload of the errors
 * they recorded, then the test-key config (report switch off, test device of source "PA").
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {
    /**
     * Index of the next AdNetwork log line to print. It only grows, so each line is printed once
     * across all steps.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        HttpServer server = ReportServer.start(0);
        // The URL is built from the port the server actually bound, read back from its address.
        System.setProperty("report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/hades/feedback");
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        System.out.println("== start 1: demo-key");
        // Privacy flags are set before each loadAd. After a restart they must be set again,
        // because restartAds puts in a new UserPrivacy.
        AdvertFacade.setChild(false);
        AdvertFacade.setConsent(true);
        say("getUserInfo", AdvertFacade.getUserInfo() + ", isReportData " + AdvertFacade.getUserInfo().isReportData());
        start(activity, "demo-key");
        say("isInterstitialReady", AdvertFacade.isInterstitialReady(activity));
        say("showInterstitial", AdvertFacade.showInterstitial(activity, e -> say("  interstitial onFailed", e)));
        // A second show of the same interstitial prints what the library answers once the first
        // one has been used.
        say("showInterstitial again", AdvertFacade.showInterstitial(activity, e -> say("  interstitial onFailed", e)));
        say("isVideoReady", AdvertFacade.isVideoReady(activity));
        say("showVideo", AdvertFacade.showVideo(activity, e -> say("  video onFailed", e)));
        say("isBannerReady", AdvertFacade.isBannerReady(activity));
        AdvertFacade.showBanner(activity, e -> say("  banner onFailed", e));
        say("showBanner, on screen", banner(activity));
        AdvertFacade.setBannerAlign(activity, Gravity.TOP);
        say("setBannerAlign TOP", "");
        AdvertFacade.hideBanner(activity);
        say("hideBanner, on screen", banner(activity));
        // Splash ads are prepared through AdvertHelper before showSplash is asked to show one.
        AdvertHelper.getInstance().prepareSplashAds(activity);
        say("showSplash", AdvertFacade.showSplash(activity, e -> say("  splash onFailed", e)));
        // Waits until a splash error lands in the cached error text, for at most the ten seconds
        // Host.await allows.
        Host.await(() -> PrefsUtils.getString(activity, "Yodo1ReportErrorMessage").contains("Splash"));
        say("recorded errors", PrefsUtils.getString(activity, "Yodo1ReportErrorMessage"));

        System.out.println("== start 2: demo-key, uploads the recorded errors");
        // The library is renewed as a new process would find it, while the cached errors stay in
        // the preferences, so this start has them to upload.
        Host.restartAds();
        AdvertFacade.setConsent(true);
        start(activity, "demo-key");
        // An emptied cache means the upload has finished.
        Host.await(() -> PrefsUtils.getString(activity, "Yodo1ReportErrorMessage").isEmpty());
        say("cache after the upload", "'" + PrefsUtils.getString(activity, "Yodo1ReportErrorMessage") + "'");
        say("the report server kept in " + Data.file("reports.json"), Data.read("reports.json"));
        AdvertFacade.showBanner(activity, e -> say("  banner onFailed", e));
        Host.await(() -> PrefsUtils.getString(activity, "Yodo1ReportErrorMessage").contains("Banner"));
        say("showBanner, recorded", PrefsUtils.getString(activity, "Yodo1ReportErrorMessage"));

        System.out.println("== start 3: test-key, report switch off, a test device of source PA");
        Host.restartAds();
        AdvertFacade.setConsent(true);
        start(activity, "test-key");
        // Read straight after loadAd with no wait, the cache still holds the Banner error recorded
        // in start 2.
        say("cache kept, nothing sent", PrefsUtils.getString(activity, "Yodo1ReportErrorMessage"));
        // The test-mode button is taken as the content view's last child, that is, the view added
        // last.
        Button testMode = (Button) last(activity.findViewById(android.R.id.content));
        testMode.performClick();
        // Clicking the button opens a PopupWindow, which the shadow application hands back as its
        // latest one.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup layout = (ViewGroup) panel.getContentView();
        say("pressed " + testMode.getText() + ", the panel shows", ((TextView) layout.getChildAt(0)).getText().toString().replace('\n', ' '));
        // Child 0 of the panel is its text and children from 1 on are buttons. Child 1 is the
        // InterstitialAd button clicked next.
        for (int i = 1; i < layout.getChildCount(); i++) {
            say("  panel button", ((Button) layout.getChildAt(i)).getText());
        }
        layout.getChildAt(1).performClick();
        say("pressed InterstitialAd", "");
        AdvertFacade.setLogEnabled(false);
        server.stop(0);
    }

    private void start(Activity activity, String appKey) {
        AdvertFacade.setLogEnabled(true);
        AdvertFacade.loadAd(activity, appKey);
        say("loadAd " + appKey, "");
    }

    private static String banner(Activity activity) {
        View view = last(activity.findViewById(android.R.id.content));
        // Any last child that is not a TextView reads as "none". With no children, last returns
        // null, which also gives "none".
        return view instanceof TextView ? ((TextView) view).getText().toString() : "none";
    }

    private static View last(ViewGroup group) {
        // ViewGroup.getChildAt returns null for an out-of-range index, so an empty group gives
        // null here instead of throwing.
        return group.getChildAt(group.getChildCount() - 1);
    }

    /** Prints a step's outcome, then what the ad networks logged since the last step. */
    private void say(String step, Object outcome) {
        System.out.println(step + " " + outcome);
        // The looper is drained first so that posted callbacks run and their log lines are
        // included in this step.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdNetwork");
        for (; printed < logs.size(); printed++) {
            System.out.println("  network: " + logs.get(printed).msg);
        }
    }
}
