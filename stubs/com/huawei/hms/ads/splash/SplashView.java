// Stand-in for HMS ads' splash ad view: an ad service, so it shows the slogan, logo and media
// name it was given, fails on an empty ad id, fails after a short delay for an id that the data
// folder's splash-ads.json ({"<ad id>": true|false}) doesn't fill, and is dismissed after a short
// show.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

import org.json.JSONObject;

import standin.Data;

public class SplashView extends RelativeLayout {
    static final long SHOW_MILLIS = 3000;
    static final long FAIL_MILLIS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;
    private SplashAdLoadListener loadListener;
    private int sloganResId;
    private int logoResId;
    private int mediaNameResId;
    private int audioFocusType;
    private final Runnable dismiss = () -> loadListener.onAdDismissed();

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setSloganResId(int resId) {
        sloganResId = resId;
    }

    public void setLogoResId(int resId) {
        logoResId = resId;
    }

    public void setMediaNameResId(int resId) {
        mediaNameResId = resId;
    }

    public void setAudioFocusType(int type) {
        // Stored only; Huawei's SplashView uses it to decide whether a video ad takes audio focus.
        audioFocusType = type;
    }

    /**
     * Loads on the main looper: an empty id fails with code 1 (invalid request), an id that doesn't
     * fill with code 3 (no ad), else the ad shows.
     */
    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        // The orientation is ignored here; Huawei lays the splash ad out for the orientation
        // passed.
        loadListener = listener;
        Log.i("SplashAd", "load " + adId + " " + adParam);
        JSONObject fills = Data.read("splash-ads.json");
        if (!TextUtils.isEmpty(adId) && (fills == null || !fills.optBoolean(adId))) {
            handler.postDelayed(() -> listener.onAdFailedToLoad(3), FAIL_MILLIS);
            return;
        }
        handler.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailedToLoad(1);
                return;
            }
            // The slogan stands in as the ad itself; Huawei shows the slogan only until the real
            // ad is displayed.
            ImageView slogan = new ImageView(getContext());
            slogan.setImageResource(sloganResId);
            slogan.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(slogan, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LinearLayout bottom = new LinearLayout(getContext());
            ImageView logo = new ImageView(getContext());
            logo.setImageResource(logoResId);
            bottom.addView(logo);
            TextView mediaName = new TextView(getContext());
            mediaName.setText(mediaNameResId);
            bottom.addView(mediaName);
            LayoutParams bottomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bottomParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottom, bottomParams);
            listener.onAdLoaded();
            if (displayListener != null) {
                // onAdClick is never called, since nothing here reacts to a tap; Huawei reports
                // taps on the ad.
                displayListener.onAdShowed();
            }
            handler.postDelayed(dismiss, SHOW_MILLIS);
        });
    }

    public void pauseView() {
        handler.removeCallbacks(dismiss);
    }

    public void resumeView() {
        if (getChildCount() > 0) {
            handler.postDelayed(dismiss, SHOW_MILLIS);
        }
    }

    public void destroyView() {
        handler.removeCallbacks(dismiss);
        removeAllViews();
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
