/*
 * Debug overlay for trying ads by hand. attachTestButton puts a "Test Mode" button on the
 * activity's content view, and tapping it calls showPanel. showPanel shows a centred popup with
 * the app key and device id and, depending on the online test device source, either a web page or
 * four buttons. The buttons share one click handler that reads each button's label to ask
 * AdvertFacade for an interstitial, a video or a banner, or to hide the banner. Every failure
 * callback here is empty, so the panel shows no error text.
 */
package ad.diagnostic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yodo1.sdk.kit.PrefsUtils;

import ad.advert.AdvertFacade;
import ad.callback.BannerCallback;
import ad.callback.InterstitialCallback;
import ad.callback.VideoCallback;
import ad.model.AdError;
import app.onlineconfig.util.OnlineConfigUtils;

public class AdDebugPanel {
    /**
     * Built on the first showPanel call and reused for the same activity; another activity gets
     * a new one, bound to it.
     */
    private static PopupWindow panel = null;

    /**
     * The action is chosen from the button's text at click time, so each label set in showPanel
     * must match one of these four strings exactly, and a button with any other text does nothing
     * when tapped.
     */
    private static void bindButtonClick(final Activity activity, Button button, final TextView infoView) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("InterstitialAd".equals(button.getText())) {
                    requestInterstitialAd(activity, infoView);
                } else if ("VideoAd".equals(button.getText())) {
                    requestVideoAd(activity, infoView);
                } else if ("BannerAd".equals(button.getText())) {
                    requestBannerAd(activity);
                } else if ("HideBannerAd".equals(button.getText())) {
                    AdvertFacade.hideBanner(activity);
                }
            }
        });
    }

    /**
     * Asks AdvertFacade to show a banner and ignores any failure.
     */
    private static void requestBannerAd(Activity activity) {
        AdvertFacade.showBanner(activity, new BannerCallback() {

            @Override
            public void onFailed(AdError errorType) {
            }

        });
    }

    /**
     * Asks AdvertFacade to show an interstitial and ignores any failure.
     */
    private static void requestInterstitialAd(final Activity activity, final TextView infoView) {
        AdvertFacade.showInterstitial(activity, new InterstitialCallback() {

            @Override
            public void onFailed(AdError status) {

            }
        });
    }

    /**
     * Builds the panel content only when there is no panel or it belongs to another activity, then
     * shows it on every call.
     */
    private static void showPanel(final Activity activity) {
        if (panel == null || panel.getContentView().getContext() != activity) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);
            layout.setPadding(20, 20, 20, 20);

            // The info line shows the game app key from online config and the device id kept in
            // preferences under YDEVICEID.
            String appKey = OnlineConfigUtils.getGameAppKey(activity);
            String userId = PrefsUtils.getString(activity, "YDEVICEID");
            String infoText = "AppKey: " + appKey +
                    "\nDeviceId: " + userId;
            TextView infoView = new TextView(activity);
            infoView.setText(infoText);
            RelativeLayout.LayoutParams paramView = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramView.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addView(infoView, paramView);

            // Any non-empty source other than "PA" gets a web page 300 pixels tall, with
            // JavaScript on and caching off; a null, empty or "PA" source gets the four ad
            // buttons.
            String testDeviceSource = OnlineConfigUtils.getTestDeviceSource(activity);
            if (!TextUtils.isEmpty(testDeviceSource) && !"PA".equals(testDeviceSource)) {
                WebView webView = new WebView(activity);
                webView.loadUrl("https://docs.example/#/");
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.getSettings().setSupportZoom(false);
                webView.getSettings().setBuiltInZoomControls(false);

                RelativeLayout.LayoutParams paramWebView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, 300);
                layout.addView(webView, paramWebView);
            } else {
                Button interstitialBtn = new Button(activity);
                interstitialBtn.setText("InterstitialAd");
                layout.addView(interstitialBtn, paramView);

                Button videoBtn = new Button(activity);
                videoBtn.setText("VideoAd");
                layout.addView(videoBtn, paramView);

                Button bannerBtn = new Button(activity);
                bannerBtn.setText("BannerAd");
                layout.addView(bannerBtn, paramView);

                Button hideBannerBtn = new Button(activity);
                hideBannerBtn.setText("HideBannerAd");
                layout.addView(hideBannerBtn, paramView);

                // Listeners are bound only after all four buttons are added, and each dispatches
                // on its own button's label.
                bindButtonClick(activity, interstitialBtn, infoView);
                bindButtonClick(activity, videoBtn, infoView);
                bindButtonClick(activity, bannerBtn, infoView);
                bindButtonClick(activity, hideBannerBtn, infoView);


            }
            // Wrap-content sizing makes the popup as large as its laid-out content.
            panel = new PopupWindow(layout, RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        // These settings run on every show, reused panel included; with a background set and
        // outside touches on, a tap outside the popup closes it.
        panel.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        panel.setTouchable(true);
        panel.setOutsideTouchable(true);

        // The popup is centred over the activity's content view with no offset.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        panel.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks AdvertFacade to show a video and ignores any failure.
     */
    private static void requestVideoAd(final Activity activity, final TextView infoView) {
        AdvertFacade.showVideo(activity, new VideoCallback() {
            @Override
            public void onFailed(AdError errorType) {
            }
        });
    }

    /**
     * Each call adds another "Test Mode" button, and nothing here removes it.
     */
    public static void attachTestButton(final Activity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);

        Button button = new Button(activity);
        button.setText("Test Mode");
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_LEFT takes effect only if the content view applies RelativeLayout rules;
        // other parent layouts ignore it.
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        rootView.addView(button, param);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPanel(activity);
            }
        });
    }
}
