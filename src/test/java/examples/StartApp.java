/*
 * Starts the splash screen as a device of the chosen kind would. It then steps the main looper in
 * 100 ms ticks, at most 200 ticks (20 seconds of looper time), until the splash screen starts
 * another activity. On each tick it answers a consent dialog that is showing by tapping agree or
 * decline. It prints the screen only when it changes between the plain splash and a SplashView ad.
 * At the end it prints the SplashAd and MobileAds log lines and where the app landed.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.consent.ConsentDialog;

import com.bendev.flappyswitch.color.R;
import com.huawei.hms.ads.splash.SplashView;

import java.time.Duration;

import org.cocos2dx.cpp.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testing.Host;

/**
 * The app's start command: mvn -q test -Dtest=StartApp (README), with -Dplay=false for a device
 * without Play services, -Dhms=true for one with HMS core, -Dtap=decline to decline in the
 * consent dialog, -Dstubs.data=DIR for another data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Play services count as installed unless play is exactly "false". HMS core counts only
        // when hms is "true", ignoring case, as Boolean.getBoolean reads it.
        if (!"false".equals(System.getProperty("play"))) {
            Host.install("com.google.android.gms");
        }
        if (Boolean.getBoolean("hms")) {
            Host.install("com.huawei.hwid");
        }
        System.out.println("device: Play services " + !"false".equals(System.getProperty("play"))
                + ", HMS core " + Boolean.getBoolean("hms") + "; data folder " + standin.Data.file(""));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Window focus is given explicitly. SplashActivityTest shows that the splash timeout needs
        // it.
        controller.windowFocusChanged(true);
        SplashActivity splash = controller.get();
        String seen = "";
        Intent next = null;
        for (int tick = 0; tick < 200 && next == null; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            DialogFragment dialog = (DialogFragment) splash.getFragmentManager().findFragmentByTag(ConsentDialog.class.getName());
            // The dialog is tapped only while it is showing, so a dismissed dialog still held by
            // the fragment manager is not tapped again on later ticks.
            if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                System.out.println("screen: consent dialog, " + text(dialog.getDialog().findViewById(R.id.consent_text)));
                int button = "decline".equals(System.getProperty("tap")) ? R.id.decline_button : R.id.agree_button;
                System.out.println("  tap " + text(dialog.getDialog().findViewById(button)));
                dialog.getDialog().findViewById(button).performClick();
            }
            View ad = splash.findViewById(R.id.splash_ad_view);
            // Empty when there is no ad view. "splash ad" when its first child is a SplashView,
            // otherwise "splash". An empty result is never printed.
            String now = ad == null ? "" : ((ViewGroup) ad).getChildCount() > 0 && ((ViewGroup) ad).getChildAt(0) instanceof SplashView
                    ? "splash ad" : "splash";
            if (!now.equals(seen) && !now.isEmpty()) {
                System.out.println("screen: " + now);
                seen = now;
            }
            // getNextStartedActivity consumes the intent it returns, so the loop stops at the
            // first activity the splash screen starts.
            next = shadowOf(splash).getNextStartedActivity();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("SplashAd") || item.tag.equals("MobileAds")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        System.out.println(next == null ? "stayed on the splash screen"
                : "lands on " + next.getComponent().getClassName() + (splash.isFinishing() ? "; the splash screen finished" : ""));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
