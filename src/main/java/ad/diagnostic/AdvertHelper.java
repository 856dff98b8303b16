/*
 * Picks and shows ads from an ordered list of network codes for each ad format, and falls back
 * down the list whenever a network can't show. initAdvert fetches online config asynchronously.
 * Its callback builds the per-format lists from the configured controls, drops codes with no
 * registered adapter, and then starts every adapter's SDK. The public show methods check the
 * placement, the network and the list, then hand the first code to a per-channel method whose
 * failure callback moves to the next index until the list runs out. Splash lists are built
 * separately, by prepareSplashAds, which must run before showSplashAd.
 */
package ad.diagnostic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yodo1.advert.factory.AdapterFactory;
import com.yodo1.onlineconfig.OnlineConfigAgent;
import com.yodo1.onlineconfig.OnlineConfigListener;
import com.yodo1.sdk.kit.Logger;
import com.yodo1.sdk.kit.NetworkUtils;
import com.yodo1.sdk.kit.PermissionUtils;
import com.yodo1.sdk.kit.PrefsUtils;
import com.yodo1.sdk.kit.UserPrivacy;

import ad.core.AbstractAdProvider;
import ad.core.AdCallback;
import ad.core.AdEventCallback;
import ad.core.AdResultCallback;
import ad.advert.AdvertFacade;
import ad.callback.BannerCallback;
import ad.callback.InterstitialCallback;
import ad.callback.SplashCallback;
import ad.callback.VideoCallback;
import ad.config.AdConfigReader;
import ad.config.AdControl;
import ad.model.AdError;
import ad.model.AdType;
import app.onlineconfig.util.OnlineConfigUtils;
import app.http.client.HttpManager;
import mobile.sdk.analytics.event.report.util.AdReportUtils;
import mobile.sdk.sensor.SensorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All lists, counters and flags live in the one shared instance, without synchronisation. The
 * config callback fills the lists, and the show and check methods read them.
 */
public class AdvertHelper {
    /**
     * Ordered network codes for interstitials. Index 0 is tried first, and each failure moves
     * toward the end. initAdvertList appends to it; showInterstitialAd and isInterstitialAdLoaded
     * read it.
     */
    private ArrayList<String> interstitialCodes = new ArrayList();
    /**
     * One bean per interstitial code, appended in the same pass and order, holding the code and
     * its share of the ratio total.
     */
    private ArrayList<AdvertBean> interstitialBeans = new ArrayList();
    /**
     * Wall-clock millis of the last interstitial show that got past the interval check. The value
     * 0 lets the next check pass at once.
     */
    private long lastInterstitialTime = 0L;
    /**
     * Fallback order for rewarded video, filled by initAdvertList and walked by showVideoAd and
     * isVideoAdLoaded.
     */
    private ArrayList<String> videoCodes = new ArrayList();
    private ArrayList<AdvertBean> videoBeans = new ArrayList();
    /**
     * Banner fallback order. It is also the set of networks that setBannerAlign and
     * hideBannerInternal act on.
     */
    private ArrayList<String> bannerCodes = new ArrayList();
    private ArrayList<AdvertBean> bannerBeans = new ArrayList();
    /**
     * Native-format codes, filled by initPlayLists in the same way as the other formats.
     */
    private ArrayList<String> nativeCodes = new ArrayList();
    private ArrayList<AdvertBean> nativeBeans = new ArrayList();
    /**
     * Splash fallback order, rebuilt by loadSplashList with under-shown networks first. It stays
     * empty until prepareSplashAds runs and passes its checks.
     */
    private ArrayList<String> splashCodes = new ArrayList<>();
    /**
     * Total splash count, loaded from preferences in loadSplashList. A value of 0 puts every
     * network in the first group.
     */
    private int allShowTimes = 0;
    /**
     * Set before the lists are built, so the body of initPlayLists runs at most once for this
     * instance.
     */
    private boolean playListLoaded = false;
    /**
     * Set as soon as initAdvert gets a non-null activity and a non-empty key, before the async
     * config arrives.
     */
    private boolean initialized = false;
    /**
     * Privacy settings handed to each provider in initializeAllSdks. It starts as a default
     * UserPrivacy, and setAdsConfig may replace it.
     */
    private UserPrivacy adsConfig;

    /**
     * Private, so the only instance is the one that SingletonHolder creates.
     */
    private AdvertHelper() {
        adsConfig = new UserPrivacy();
    }

    /**
     * The holder class is initialised on the first call, so the instance is built lazily, and JVM
     * class-init locking makes it a single object.
     */
    public static AdvertHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Maps a format to the adType value written into impression events. Splash, Native or any
     * other type gives null.
     */
    private String getAdTypeName(AdType advertType) {
        String adType = null;
        if (advertType == AdType.Interstitial) {
            adType = "interstitialAd";
        } else if (advertType == AdType.Video) {
            adType = "videoAd";

        } else if (advertType == AdType.Banner) {
            adType = "bannerAd";
        }
        return adType;
    }

    /**
     * Sends the online-config result code as an onlineParameter event. Codes 0 and 10 are recorded
     * as success and any other code as fail; the code itself is sent as decimal text.
     */
    private void uploadConfigResult(int code) {
        JSONObject configResult = new JSONObject();
        try {
            configResult.put("errorCode", code + "");
            if (code == 0 || code == 10) {
                configResult.put("result", "success");
            } else {
                configResult.put("result", "fail");
            }
            SensorUtils.track("onlineParameter", configResult);
        } catch (JSONException e) {
            Logger.debug("[Yodo1AdvertHelper] getOnlineConfig upload sensor : " + e.getMessage());
        }
    }

    /**
     * Tries one banner network as a step in showBannerAd's fallback chain. Every failure that
     * reaches callback from here carries code 0, whether it comes from a pre-check below or
     * through the wrapper handed to the provider.
     */
    private void showBannerByChannel(final Activity activity, final String advertCode, final long timeMillis, final AdResultCallback callback) {
        Logger.debug("[Yodo1AdvertHelper] showBannerAdByChannel call ..." + advertCode);
        AdReportUtils.reportEvent("BannerAdShowChannel", advertCode, "");
        // The map from getAdapters() is keyed by advert code; a code with no registered adapter
        // gives null.
        final AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
        // With no adapter, the attempt fails at once so the caller's chain can move on to the next
        // code.
        if (provider == null) {
            Logger.debug("[Yodo1AdvertHelper] Try to show [" + advertCode + "] banner ad failed, the network adapter is not exist.");
            AdReportUtils.reportEvent("BannerAdShowChannel", advertCode, "fail");
            callback.onResult(0, "the network adapter is not exist", advertCode);
            return;
        }

        // Initialization is checked before the cache. This branch reports no event, unlike the
        // other two failures.
        if (!provider.isBannerInitialized()) {
            callback.onResult(0, "The banner ad initialization is not complete", advertCode);
            return;
        } else if (!isBannerReady(advertCode)) {
            Logger.debug("[Yodo1AdvertHelper] Try to show [" + advertCode + "] banner ad failed, no cached ads.");
            AdReportUtils.reportEvent("BannerAdShowChannel", advertCode, "fail");
            callback.onResult(0, "no cached banner ads", advertCode);
            return;
        }
        // The pre-checks above run on the caller's thread. The provider's showBanner runs later,
        // on the UI thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Whatever code the provider reports is replaced by 0 before it reaches the
                // caller, matching the pre-check failures above.
                AdResultCallback eventCallback = new AdResultCallback() {
                    @Override
                    public void onResult(int resultCode, String message, String advertCode) {
                        Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] banner ad failed, ErrorCode: " + resultCode + ", ErrorMessage: " + message);
                        AdReportUtils.reportEvent("BannerAdShowChannel", advertCode, "fail");
                        callback.onResult(0, message, advertCode);
                    }
                };
                provider.showBanner(activity, eventCallback);
            }
        });
    }

    /**
     * Tries one interstitial network. Pre-check failures report 11 and trigger no reload. A
     * failure reported by the provider passes its own code through and then reloads that network.
     * Unlike the banner, splash and video paths, showInterstitial is called on the caller's
     * thread.
     */
    private void showInterstitialByChannel(final Activity activity, final String advertCode, final AdResultCallback callback) {
        Logger.debug("[Yodo1AdvertHelper] showInterstitialAdByChannel call ... advertCode:" + advertCode);
        final AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
        if (provider == null) {
            Logger.warn("[Yodo1AdvertHelper] Try to show [" + advertCode + "] interstitial ad failed, the network adapter is not exist.");
            // 11 is the code every pre-check failure here reports. The fallback callbacks log it
            // but don't branch on it.
            callback.onResult(11, "the network adapter is not exist", advertCode);
            return;
        }

        // The checks run in order: adapter exists, SDK initialised, ad cached. The first one that
        // fails ends the attempt.
        if (!provider.isInterstitialInitialized()) {
            Logger.warn("[Yodo1AdvertHelper] Try to show [" + advertCode + "] interstitial ad failed, tThe interstitial ad initialization is not complete.");
            callback.onResult(11, "The interstitial ad initialization is not complete", advertCode);
            return;
        }

        if (!provider.isInterstitialLoaded(activity)) {
            Logger.warn("[Yodo1AdvertHelper] Try to show [" + advertCode + "] interstitial ad failed, The interstitial ad has not been cached.");
            callback.onResult(11, "The interstitial ad has not been cached", advertCode);
            return;
        }
        try {
            AdReportUtils.reportEvent("InterstitialAdShowChannel", advertCode, "");

            AdResultCallback eventCallback = new AdResultCallback() {
                @Override
                public void onResult(int errorCode, String errorMsg, String advertCode) {
                    Logger.debug("[Yodo1AdvertHelper] showInterstitialAdByChannel onAdError, [" + advertCode + "] interstitial ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " + errorMsg);
                    // The caller's callback runs before the reload below, so the next network's
                    // show attempt may start before this network is asked to reload.
                    callback.onResult(errorCode, errorMsg, advertCode);
                    AdReportUtils.reportEvent("InterstitialAdShowResultChannel", advertCode, "fail");
                    loadInterstitialAd(provider, activity, advertCode);
                }
            };
            provider.showInterstitial(activity, eventCallback);
        } catch (Exception e) {
            // An exception thrown by the show is turned into code 11, so the fallback chain still
            // advances.
            callback.onResult(11, "try catch", advertCode);
        }
    }

    /**
     * Tries one splash network. Only the adapter's presence is checked here; readiness is left to
     * showSplash, whose failures pass their code straight to the caller.
     */
    private void showSplashByChannel(final Activity activity, final String advertCode, final AdResultCallback callback) {
        Logger.debug("[Yodo1AdvertHelper] showSplashAdByChannel call ...");
        final AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
        if (provider == null) {
            Logger.debug("[Yodo1AdvertHelper] Try to show [" + advertCode + "] splash ad failed, the network adapter is not exist.");
            callback.onResult(11, "the network adapter is not exist", advertCode);
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AdResultCallback eventCallback = new AdResultCallback() {
                    @Override
                    public void onResult(int errorCode, String errorMsg, String advertCode) {
                        Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] splash ad failed, ErrorCode " + errorCode + ", ErrorMessage: " + errorMsg);
                        callback.onResult(errorCode, errorMsg, advertCode);

                    }
                };
                provider.showSplash(activity, eventCallback);
            }
        });
    }

    /**
     * Tries one rewarded video network. The adapter, init and cache checks run on the calling
     * thread. The show, its report event and any failure handling run on the UI thread, and a
     * failure reloads this network after the caller's callback has run.
     */
    private void showVideoByChannel(final Activity activity, final String advertCode, final AdResultCallback callback) {
        Logger.debug("[Yodo1AdvertHelper] showVideoAdByChannel call ...");
        final AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
        if (provider == null) {
            Logger.debug("[Yodo1AdvertHelper] Try to show [" + advertCode + "] rewarded video ad failed, the network adapter is not exist.");
            callback.onResult(11, "the network adapter is not exist", advertCode);
            return;
        }

        if (!provider.isVideoInitialized()) {
            callback.onResult(11, "The video ad initialization is not complete", advertCode);
            return;
        }
        if (!provider.isVideoLoaded(activity)) {
            callback.onResult(11, "The video ad has not been cached", advertCode);
            return;
        }
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AdReportUtils.reportEvent("VideoAdShowChannel", advertCode, "");
                AdResultCallback eventCallback = new AdResultCallback() {

                    @Override
                    public void onResult(int errorCode, String errorMsg, String advertCode) {
                        Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] rewarded video ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " + errorMsg);
                        callback.onResult(errorCode, errorMsg, advertCode);
                        AdReportUtils.reportEvent("VideoAdShowResultChannel", advertCode, "fail");
                        loadVideoAd(provider, activity, advertCode);
                    }

                };
                provider.showVideo(activity, eventCallback);
            }
        });
    }

    /**
     * Registers adapters first, because initAdvertList drops any code without one. It then builds
     * the interstitial, video, banner and native lists in that order.
     */
    private void initPlayLists(Context context) {
        if (this.playListLoaded) {
            Logger.debug("[Yodo1AdvertHelper] Yodo1 Ad list have been loaded");
            return;
        }

        this.playListLoaded = true;
        Logger.debug("[Yodo1AdvertHelper] Initialize play list...");
        AdapterFactory.getInstance().registerAdapters(context);
        initAdvertList(context, AdConfigReader.AdType.Platform_InterstitialAd);
        initAdvertList(context, AdConfigReader.AdType.Platform_VideoAd);
        initAdvertList(context, AdConfigReader.AdType.Platform_BannerAd);
        initAdvertList(context, AdConfigReader.AdType.Platform_NativeAd);
    }

    private void initPrivacy(Activity activity, String appKey) {
        SensorUtils.init(activity);
    }

    /**
     * Builds splashCodes only if the splash switch is on, at least one configured network has an
     * adapter, and the launch count has reached the configured first launch. Each call also bumps
     * the stored launch count, so every call counts as one launch.
     */
    private void loadSplashList(Context context) {
        AdConfigReader.AdType advertType = AdConfigReader.AdType.Platform_SplashAd;
        if (!OnlineConfigUtils.isPlatformOn(advertType)) {
            Logger.debug("[Yodo1AdvertHelper] Init splash ad failed, the switch is trun off.");
            return;
        }
        List<AdControl> adControls = AdConfigReader.getAdControls(advertType);
        // Walks backward so that remove(i) doesn't shift entries that are still to be checked.
        for (int i = adControls.size() - 1; i >= 0; i--) {
            String adapterCode = adControls.get(i).getAdvertCode();
            AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(adapterCode);
            if (provider == null) {
                adControls.remove(i);
            }
        }
        if (adControls.size() == 0) {
            Logger.debug("[Yodo1AdvertHelper] Init splash ad failed, SplashAdControl is empty.");
            return;
        }
        // Example: a stored 0 and the default config "1" give currentLaunchTime 1. Since 1 > 1 is
        // false, the list is built on the first launch. With a config of "3", launches 1 and 2
        // return below and launch 3 builds the list.
        int currentLaunchTime = PrefsUtils.getInt(context, "Platform_SplashAdShowFirstTimes") + 1;
        int firstTime = Integer.parseInt(OnlineConfigAgent.getInstance().getConfigValue("Platform_SplashAdShowFirstTimes", "1"));
        // The count is saved before the check, so launches that return early are still counted.
        PrefsUtils.saveInt(context, "Platform_SplashAdShowFirstTimes", currentLaunchTime);
        if (firstTime > currentLaunchTime) {
            Logger.debug("[Yodo1AdvertHelper] 第" + firstTime + "次启动开始展示开屏广告");
            return;
        }
        List<String> firstList = new ArrayList<>();
        List<String> secondList = new ArrayList<>();
        allShowTimes = PrefsUtils.getInt(context, "Platform_SplashAdShowAllTimes");
        // Sum of all ratios. Each network's target share below is its ratio divided by this sum.
        int totalRatio = 0;
        for (int i = 0; i < adControls.size(); i++) {
            totalRatio += Integer.parseInt(adControls.get(i).getRatio());
        }
        // networks shown less often than their configured share go first
        for (int i = 0; i < adControls.size(); i++) {
            if (allShowTimes == 0) {
                firstList.add(adControls.get(i).getAdvertCode());
            } else {
                String code = adControls.get(i).getAdvertCode();
                // The per-network count is read from preferences under the lower-cased code.
                int adClosetime = PrefsUtils.getInt(context, adControls.get(i).getAdvertCode().toLowerCase());
                // Example: ratios 60 and 40 give a total of 100. With allShowTimes 10 and both
                // counts at 5, A has 0.5 < 0.6 and goes first, and B has 0.5 >= 0.4 and goes
                // second.
                float curRatio = (float) adClosetime / (float) allShowTimes;
                float finalRatio = (float) Integer.parseInt(adControls.get(i).getRatio()) / (float) totalRatio;
                if (curRatio < finalRatio) {
                    firstList.add(code);
                } else {
                    secondList.add(code);
                }
            }
        }
        // splashCodes is rebuilt here, so a second loadSplashList call lists each code once.
        splashCodes.clear();
        splashCodes.addAll(firstList);
        splashCodes.addAll(secondList);
        Logger.debug("[Yodo1AdvertHelper] The Splash ads list: " + splashCodes.toString());
    }

    /**
     * Fills the code and bean lists for one format from its ad controls. Nothing happens when the
     * platform switch is off, and codes without a registered adapter are dropped. A test device
     * with no ad platform gets a single fixed test entry instead. Entries are appended and never
     * cleared, so the guard in initPlayLists is what keeps entries from doubling.
     */
    private void initAdvertList(Context context, AdConfigReader.AdType advertType) {
        Logger.debug("[Yodo1AdvertHelper] initAdvertList call ...");
        if (!OnlineConfigUtils.isPlatformOn(advertType)) {
            Logger.warn("[Yodo1AdvertHelper] Initialize " + ("" + advertType).replace("Platform_", "") + " failed, the switch is turn off.");
            return;
        }

        List<AdControl> adControls = AdConfigReader.getAdControls(advertType);
        // Same backward walk as in loadSplashList, so removing an entry leaves the unchecked
        // indices in place.
        for (int i = adControls.size() - 1; i >= 0; i--) {
            String adapterCode = adControls.get(i).getAdvertCode();
            AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(adapterCode);
            if (provider == null) {
                adControls.remove(i);
            }
        }

        List<AdvertBean> adverts;
        ArrayList<String> adverts_all;
        // Selects which field pair to fill. Splash and any other type log and return, since the
        // splash list is built by loadSplashList.
        switch (advertType) {
            case Platform_BannerAd:
                adverts = this.bannerBeans;
                adverts_all = this.bannerCodes;
                break;
            case Platform_InterstitialAd:
                adverts_all = this.interstitialCodes;
                adverts = this.interstitialBeans;
                break;
            case Platform_VideoAd:
                adverts = this.videoBeans;
                adverts_all = this.videoCodes;
                break;
            case Platform_NativeAd:
                adverts = this.nativeBeans;
                adverts_all = this.nativeCodes;
                break;
            default:
                Logger.warn("[Yodo1AdvertHelper] 初始化播放列表异常， 传入的AdvertType不正确, advertType: " + advertType);
                return;
        }

        // Test branch: the fixed code is added without an adapter check, and the ratio logic below
        // is skipped.
        if (OnlineConfigUtils.isTestDevice(context) && OnlineConfigUtils.hasNoAdPlatform()) {
            AdvertBean advertBean = new AdvertBean();
            advertBean.name = "yodo1";
            adverts_all.add("yodo1");
            Logger.debug("[Yodo1AdvertHelper] 初始化 Test Mode [" + advertType + "]播放列表：" + adverts_all.toString());
            adverts.add(advertBean);
            return;
        }

        // Example: ratios "3", "1" and "-1" sum to 4, so the beans get 0.75, 0.25 and -1.
        float total = 0;
        for (int i = 0; i < adControls.size(); i++) {
            String ratio = adControls.get(i).getRatio();
            if (TextUtils.isEmpty(ratio) || "-1".equals(ratio)) {
                continue;
            }

            total += Float.parseFloat(ratio);
        }

        // The code list and the bean list grow together, one entry per remaining control, in
        // control order.
        for (int i = 0; i < adControls.size(); i++) {
            AdvertBean advertBean = new AdvertBean();
            advertBean.name = adControls.get(i).getAdvertCode();
            int maxTimes = Integer.parseInt(adControls.get(i).getMaxShowTimes());
            // An empty ratio, left out of the total above, has no share, as "-1".
            String ratioText = adControls.get(i).getRatio();
            float ratio = TextUtils.isEmpty(ratioText) ? -1 : Float.parseFloat(ratioText);
            if (ratio != -1) {
                advertBean.percentage = ratio / total;
                Logger.debug("[Yodo1AdvertHelper] ratio: " + ratio + ", total: " + total);
            } else {
                advertBean.percentage = -1;
            }
            Logger.debug("[Yodo1AdvertHelper] bean: " + advertBean.name + ", percentage: " + advertBean.percentage);
            adverts.add(advertBean);
            adverts_all.add(adverts.get(i).name);
            Logger.debug("[Yodo1AdvertHelper] 初始化[" + advertType + "]播放列表, 序列" + (i + 1) + ":" + adverts_all.get(i));
        }
        Logger.debug("[Yodo1AdvertHelper] 初始化[" + advertType + "]播放列表：" + adverts_all.toString());
    }

    /**
     * The loop sits inside a single try, so an exception from one provider skips every provider
     * after it. setPrivacy is skipped while adsConfig is null.
     */
    private void initializeAllSdks(Activity activity) {
        try {
            for (Map.Entry<String, AbstractAdProvider> entry : AdapterFactory.getInstance().getAdapters().entrySet()) {
                // Null entries in the adapter map are skipped.
                if (entry.getValue() != null) {
                    if (adsConfig!= null) {
                        entry.getValue().setPrivacy(adsConfig, activity);
                    }
                    // Each SDK starts with an empty event callback, so init results are not passed
                    // on from here.
                    entry.getValue().initSdk(activity, new AdEventCallback() {
                    });
                }
            }
        } catch (Exception e) {
            Logger.warn("[Yodo1AdvertHelper] initializeAllSdks exception");
        }
    }

    /**
     * Asks one network to fetch a new rewarded video after a failed show or a failed loaded check.
     * With no network, nothing is requested. Otherwise a request is made only when
     * AdvertFacade.enabled is set or the network type is 1, and then only if the SDK is
     * initialised and has nothing cached.
     */
    final void loadVideoAd(AbstractAdProvider provider, Activity activity, String advertCode) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Logger.warn("[Yodo1AdvertHelper] Load rewarded video ad failed, the network is unavailable.");
            return;
        }
        // outside of wifi, reload only when the facade allows it
        if ((AdvertFacade.enabled || NetworkUtils.getNetworkType(activity) == 1)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // These checks run inside the UI-thread runnable, so they see the provider's
                    // state when it runs, not when it was posted.
                    if (!provider.isVideoInitialized()) {
                        return;
                    }

                    if (!provider.isVideoLoaded(activity)) {
                        AdReportUtils.reportEvent("VideoAdReloadChannel", advertCode, "");
                        // The empty AdCallback ignores the load result. Readiness shows up only in
                        // the next isVideoLoaded check.
                        provider.loadVideo(activity, new AdCallback() {
                        });
                    } else {
                        Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] rewarded video ad has been loaded, don't need to reload it again.");
                    }
                }
            });
        } else {
            Logger.warn("[Yodo1AdvertHelper] Load rewarded video ad failed, ads are no longer requested in non-wifi state.");
        }
    }

    /**
     * The same reload as loadVideoAd, for interstitials, without the network-type condition: any
     * connected network allows a request.
     */
    private void loadInterstitialAd(AbstractAdProvider provider, Activity activity, String advertCode) {
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Logger.warn("[Yodo1AdvertHelper] Load interstitial ad failed, the network is unavailable.");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (provider.isInterstitialInitialized()) {
                    if (!provider.isInterstitialLoaded(activity)) {
                        Logger.debug("[Yodo1AdvertHelper] loading [" + advertCode + "] interstitial ad");
                        AdReportUtils.reportEvent("InterstitialAdReloadChannel", advertCode, "");
                        provider.loadInterstitial(activity, new AdCallback() {
                        });

                    } else {
                        Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "]" +
                                " interstitial ad has been loaded, don't need to reload it again.");
                    }
                }
            }
        });
    }

    /**
     * Writes fields chosen by status into the shared impression object, and sends it for some
     * statuses. -1 marks a failure and sends at once. 0 fills click and complete defaults if they
     * are absent, marks close and sends. 2 marks a click and 4 a success, each sent only for
     * banners. 5 marks completion without sending. Any other status leaves the object unchanged.
     */
    private void appendImpressionAction(String advertCode, AdType adType, int status, String placement, JSONObject impressionJsonObject) {
        if (impressionJsonObject == null) {
            Logger.debug("[Yodo1AdvertHelper] appendImpressionAction4Sensor error : impressionJsonObject is null");
            return;
        }

        Logger.debug("[Yodo1AdvertHelper] appendImpressionAction4Sensor impressionJsonObject : " + impressionJsonObject.toString());
        try {
            switch (status) {
                // Each failed network in a fallback chain lands here, overwriting adNetwork and
                // sending the same object again, so one show call can emit several events.
                case -1: {
                    impressionJsonObject.put("adResult", "fail");
                    impressionJsonObject.put("adNetwork", advertCode);
                    impressionJsonObject.put("adType", getAdTypeName(adType));
                    impressionJsonObject.put("adPlacement", placement);
                    trackImpression(impressionJsonObject);
                    break;
                }
                case 0: {
                    // The has() checks keep any click or completion value written by an earlier
                    // status.
                    if (!impressionJsonObject.has("adClick")) {
                        impressionJsonObject.put("adClick", false);
                    }
                    if (!impressionJsonObject.has("adComplete")) {
                        impressionJsonObject.put("adComplete", true);
                    }
                    impressionJsonObject.put("adClose", true);
                    impressionJsonObject.put("adNetwork", advertCode);
                    impressionJsonObject.put("adType", getAdTypeName(adType));
                    impressionJsonObject.put("adPlacement", placement);
                    trackImpression(impressionJsonObject);
                    break;
                }
                case 2: {
                    impressionJsonObject.put("adClick", true);
                    if (adType == AdType.Banner) {
                        trackImpression(impressionJsonObject);
                    }
                    break;
                }
                case 4: {
                    impressionJsonObject.put("adResult", "success");
                    if (adType == AdType.Banner) {
                        trackImpression(impressionJsonObject);
                    }
                    break;
                }
                case 5: {
                    impressionJsonObject.put("adComplete", true);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the object as an adImpression event. A null object is only logged.
     */
    private void trackImpression(JSONObject impressionJsonObj) {
        if (impressionJsonObj != null) {
            Logger.debug("[Yodo1AdvertHelper] track event : adImpression");
            SensorUtils.track("adImpression", impressionJsonObj);
        } else {
            Logger.debug("[Yodo1AdvertHelper] track trackAdImpression error to sensor: impressionJsonObj is null");
        }
    }


    /**
     * Checks only the cache, not init, which is why showBannerByChannel tests init first. Returns
     * false when no adapter is registered.
     */
    private boolean isBannerReady(String advertCode) {
        boolean hasCache = false;
        AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
        if (provider != null) {
            hasCache = provider.isBannerLoaded();
        }
        return hasCache;
    }

    /**
     * Only providers that pass isBannerInitialized get the new gravity, applied on the UI thread;
     * other providers are skipped.
     */
    public void setBannerAlign(final Activity activity, final int gravity) {
        Logger.debug("[Yodo1AdvertHelper] setBannerAlign call ...");
        for (int i = 0; i < bannerCodes.size(); i++) {
            String advertCode = bannerCodes.get(i);
            AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
            if (provider == null) {
                Logger.debug("[Yodo1AdvertHelper] Try to set [" + advertCode + "] banner ad align failed, the network adapter is not exist.");
            } else if (provider.isBannerInitialized()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        provider.setBannerAlign(activity, gravity);
                    }
                });
            }

        }
    }

    /**
     * Returns true for the first banner code, in list order, whose provider passes both
     * isBannerInitialized and isBannerLoaded. Unlike the other loaded checks, no reload is triggered here.
     */
    public boolean isBannerAdLoaded(final Activity activity) {
        if (bannerCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] No cached banner ads, ad list is empty.");
            return false;
        }

        for (int i = 0; i < bannerCodes.size(); i++) {

            String advertCode = bannerCodes.get(i);
            AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);

            if (provider == null) {
                Logger.debug("[Yodo1AdvertHelper] Try to load [" + advertCode + "] banner ad failed, the network adapter is not exist.");
                continue;
            }

            if (provider.isBannerInitialized()) {

                if (provider.isBannerLoaded()) {
                    Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] banner ad has been loaded");
                    return true;
                } else {
                    Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] banner ad not been cached");
                }
            } else {
                Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] banner ad not been initialized");

            }
        }
        return false;
    }

    /**
     * hideBanner goes to every registered banner provider, whatever its state.
     */
    public void hideBannerInternal(Activity activity) {
        Logger.debug("[Yodo1AdvertHelper] hideBanner call ...");
        for (int i = 0; i < bannerCodes.size(); i++) {
            String advertCode = bannerCodes.get(i);
            AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
            if (provider != null) {
                provider.hideBanner(activity);
            }
        }
    }

    /**
     * Public entry that hides every banner. The same loop also runs before each banner show.
     */
    public void hideBanner(Activity activity) {
        hideBannerInternal(activity);
    }

    /**
     * Must run before showSplashAd, which only reads splashCodes.
     */
    public void prepareSplashAds(Context context) {
        loadSplashList(context);
    }

    /**
     * null is accepted here, and initializeAllSdks then skips setPrivacy.
     */
    public void setAdsConfig(UserPrivacy adsConfig) {
        this.adsConfig = adsConfig;
    }

    /**
     * Returns false with NO_ADLIST only when splashCodes is empty. Otherwise it returns true at
     * once, before any network has shown, and later failures arrive through callback; success is
     * not reported here.
     */
    public boolean showSplashAd(final Activity activity, final SplashCallback callback) {
        Logger.debug("[Yodo1AdvertHelper] showSplashAd call ...");
        if (splashCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] Show splash ads is failed, ad list is empty.");
            callback.onFailed(AdError.ADVERT_ERROR_NO_ADLIST);
            return false;
        }
        final String firstCode = splashCodes.get(0);
        Logger.debug("[Yodo1AdvertHelper] showSplashAdByChannel: " + firstCode);
        final AdResultCallback eventCallback = new AdResultCallback() {
            // Position in splashCodes of the network just tried. The same callback object is
            // passed to every attempt, so this counter carries across the whole chain.
            private int index = 0;

            @Override
            public void onResult(int resultCode, String errorMsg, String advertCode) {
                // Each failure is recorded with its network and code before the chain moves on.
                AdReportHelper.getInstance().recordAdError(activity, advertCode, resultCode, 0, errorMsg, AdType.Splash);
                // Example: with three codes, failures at index 0 and 1 move on to 1 and 2. A
                // failure at 2 (size - 1) ends the chain with LOADED_FAILED.
                if (index < splashCodes.size() - 1) {
                    index++;
                    String code = splashCodes.get(index);
                    Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] Splash ad failed, will try to play" + " [" + code + "] interstitial ad.");
                    showSplashByChannel(activity, code, this);
                } else {
                    Logger.debug("[Yodo1AdvertHelper] Show all Splash ads failed...");
                    callback.onFailed(AdError.ADVERT_ERROR_LOADED_FAILED);
                }
            }
        };
        showSplashByChannel(activity, firstCode, eventCallback);
        return true;
    }

    /**
     * Checks the placement, hides any shown banner, checks the network and the list, then starts
     * the fallback chain at the first banner code. Failures call back with INVALID_PLACEMENT,
     * NETWORK or NO_ADLIST, or with LOADED_FAILED once every network has failed.
     */
    public void showBannerAd(final Activity activity, final String placementId, final BannerCallback callback) {
        if (!OnlineConfigUtils.isPlacementEnabled(AdConfigReader.AdType.Platform_BannerAd, placementId)) {
            AdReportUtils.reportEvent("BannerAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_INVALID_PLACEMENT);
            return;
        }

        Logger.debug("[Yodo1AdvertHelper] showBannerAd call ...");
        // The banner is hidden before the network check, so a failed show still leaves no banner
        // visible.
        hideBannerInternal(activity);

        AdReportUtils.reportEvent("BannerAdShow", "", "");
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Logger.warn("[Yodo1AdvertHelper] Show banner ad failed, the network is unavailable.");
            AdReportUtils.reportEvent("BannerAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_NETWORK);
            return;
        }
        if (bannerCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] Show banner ad failed, ad list is empty.");
            AdReportUtils.reportEvent("BannerAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_NO_ADLIST);
            return;
        }
        // Read once here and passed to every attempt in this chain.
        final long bannerAdInterval = OnlineConfigUtils.getBannerInterval();

        final String advertCode = bannerCodes.get(0);
        Logger.debug("[Yodo1AdvertHelper] The banner ads list: " + bannerCodes.toString() + ", first ad code: " + advertCode);

        AdResultCallback eventCallback = new AdResultCallback() {
            private int index = 0;
            private boolean retried = false;
            // One impression object per show call, shared by every failed attempt in the chain.
            JSONObject object = new JSONObject();

            @Override
            public void onResult(int resultCode, String errorMsg, String advertCode) {
                AdType adType = AdType.Banner;
                appendImpressionAction(advertCode, adType, -1, placementId, object);
                AdReportHelper.getInstance().recordAdError(activity, advertCode, resultCode, 0, errorMsg, adType);
                // Pre-check failures call back synchronously, so a run of networks without
                // adapters is walked within this single call stack.
                if (index < bannerCodes.size() - 1) {
                    index++;
                    String code = bannerCodes.get(index);
                    Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] banner ad failed, will try to play [" + code + "] banner ad.");
                    showBannerByChannel(activity, code, bannerAdInterval, this);
                } else {
                    Logger.debug("[Yodo1AdvertHelper] Show all banner ads failed...");
                    // start over from the first banner network when the flag is set
                    if (retried) {
                        retried = false;
                        index = 0;
                        String code = bannerCodes.get(index);
                        hideBannerInternal(activity);
                        Logger.debug("[Yodo1AdvertHelper] Will try to play [" + code + "] banner ad.");
                        showBannerByChannel(activity, code, bannerAdInterval, this);
                    } else {
                        AdReportUtils.reportEvent("BannerAdShow", "", "fail");
                        callback.onFailed(AdError.ADVERT_ERROR_LOADED_FAILED);
                    }
                }
            }
        };
        showBannerByChannel(activity, advertCode, bannerAdInterval, eventCallback);
    }

    /**
     * Returns false and calls onFailed for a disabled placement, no network, an empty list or an
     * unfinished interval. Otherwise it records the show time, starts with the first code and
     * returns true before any result is known.
     */
    public boolean showInterstitialAd(final Activity activity, final String placementId, final InterstitialCallback callback) {
        Logger.debug("[Yodo1AdvertHelper] showInterstitialAd call ... placementId: " + placementId);
        AdReportUtils.reportEvent("InterstitialAdShow", "", "");

        if (!OnlineConfigUtils.isPlacementEnabled(AdConfigReader.AdType.Platform_InterstitialAd, placementId)) {
            AdReportUtils.reportEvent("InterstitialAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_INVALID_PLACEMENT);
            return false;
        }

        if (!NetworkUtils.isNetworkConnected(activity)) {
            Logger.warn("[Yodo1AdvertHelper] Show interstitial ad failed, the network is unavailable.");
            AdReportUtils.reportEvent("InterstitialAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_NETWORK);
            return false;
        }

        if (interstitialCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] Show interstitial ad failed, ad list is empty");
            AdReportUtils.reportEvent("InterstitialAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_NO_ADLIST);
            return false;
        }
        // Example: with an interval of 30000 ms and a show started at time t, a call at t + 10000
        // fails with MISS_INTERVAL, and a call at t + 30000 passes.
        final long interstitialInterval = OnlineConfigUtils.getInterstitialInterval();

        // lastInterstitialTime starts at 0, so the first show passes the interval check; each
        // show that starts sets it below, and a show where every network failed clears it again.
        if (System.currentTimeMillis() - lastInterstitialTime < interstitialInterval) {
            Logger.warn("[Yodo1AdvertHelper] Show interstitial ad failed, ad interval not completed.");
            AdReportUtils.reportEvent("InterstitialAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_MISS_INTERVAL);
            return false;
        }

        // Set before any network is tried, so a second call made during this chain is held off by
        // the interval.
        lastInterstitialTime = System.currentTimeMillis();
        final String advertCode = interstitialCodes.get(0);
        Logger.debug("[Yodo1AdvertHelper] The interstitial ads list: " + interstitialCodes.toString() + ", first ad code: " + advertCode);
        final JSONObject object = new JSONObject();

        showInterstitialByChannel(activity, advertCode, new AdResultCallback() {
            private int index = 0;

            @Override
            public void onResult(int errorCode, String errorMsg, String advertCode) {
                Logger.debug("[Yodo1AdvertHelper] showInterstitialAd onEvent, error code: " + errorCode + ",errorMsg:" + errorMsg + ", advert code: " + advertCode);
                appendImpressionAction(advertCode, AdType.Interstitial, -1, placementId, object);
                // index < size - 1 means at least one untried code remains. With two codes, the
                // first failure moves to index 1 and the second failure ends the chain.
                if (index < interstitialCodes.size() - 1) {
                    Logger.info("[Yodo1AdvertHelper] onAdError,播放下一顺位的广告");
                    index++;
                    String code = interstitialCodes.get(index);
                    Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] interstitial ad failed,will try to play [" + code + "] interstitial ad.");
                    showInterstitialByChannel(activity, code, this);
                } else {
                    Logger.info("[Yodo1AdvertHelper] onAdError,callback onInterstitialShowFailed.");
                    AdReportUtils.reportEvent("InterstitialAdShow", "", "fail");
                    lastInterstitialTime = 0L;
                    if (callback != null) {
                        callback.onFailed(AdError.ADVERT_ERROR_LOADED_FAILED);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Same checks as the interstitial path, except there is no interval. Returns true once the
     * first attempt has started.
     */
    public boolean showVideoAd(Activity activity, final String placementId, final VideoCallback callback) {
        AdReportUtils.reportEvent("VideoAdShow", "", "");
        if (!OnlineConfigUtils.isPlacementEnabled(AdConfigReader.AdType.Platform_VideoAd, placementId)) {
            AdReportUtils.reportEvent("VideoAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_INVALID_PLACEMENT);
            return false;
        }
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Logger.warn("[Yodo1AdvertHelper] Show rewarded video ad failed, the network is unavailable.");
            AdReportUtils.reportEvent("VideoAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_NETWORK);
            return false;
        }
        if (videoCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] Show rewarded video ad failed, ads list is empty.");
            AdReportUtils.reportEvent("VideoAdShow", "", "fail");
            callback.onFailed(AdError.ADVERT_ERROR_NO_ADLIST);
            return false;
        }
        final String advertCode = videoCodes.get(0);

        Logger.debug("[Yodo1AdvertHelper] The rewarded video ads list: " + videoCodes.toString() + ", first ad code: " + advertCode);
        final JSONObject object = new JSONObject();

        // The counter in this callback tracks which video code was tried last. Each failure
        // advances the chain, and inside showVideoByChannel it also asks the failed network to
        // reload.
        showVideoByChannel(activity, advertCode, new AdResultCallback() {

            private int index = 0;

            @Override
            public void onResult(int errorCode, String errorMsg, String advertCode) {
                appendImpressionAction(advertCode, AdType.Video, -1, placementId, object);
                if (index < videoCodes.size() - 1) {
                    index++;
                    String code = videoCodes.get(index);
                    Logger.debug("[Yodo1AdvertHelper] Show [" + advertCode + "] rewarded video ad failed, will try to play [" + code + "] rewarded video ad.");
                    showVideoByChannel(activity, code, this);
                } else {
                    Logger.info("[Yodo1AdvertHelper] No cached rewarded video ads successfully");
                    AdReportUtils.reportEvent("VideoAdShow", "", "fail");
                    if (callback != null) {
                        callback.onFailed(AdError.ADVERT_ERROR_LOADED_FAILED);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Scans the interstitial codes in order and returns true at the first initialised network with
     * a cached ad. Each initialised network before it that has no cache is asked to reload, so
     * calling this also warms up the list. Uninitialised networks are skipped without a reload.
     */
    public boolean isInterstitialAdLoaded(final Activity activity) {

        if (interstitialCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] No cached interstitial ads, ad list is empty.");
            return false;
        }

        for (int i = 0; i < interstitialCodes.size(); i++) {
            String advertCode = interstitialCodes.get(i);
            AbstractAdProvider provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
            if (provider == null) {
                Logger.debug("[Yodo1AdvertHelper] Try to load [" + advertCode + "] interstitial ad failed, the network adapter is not exist.");
                continue;
            }

            if (provider.isInterstitialInitialized()) {
                if (provider.isInterstitialLoaded(activity)) {
                    Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] interstitial ad has been loaded");
                    return true;
                } else {
                    Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] interstitial ad preloading failed, will reload it again.");
                    loadInterstitialAd(provider, activity, advertCode);
                }
            }

        }
        return false;
    }

    /**
     * Same side effect as the interstitial check: providers before the first loaded one are asked
     * to reload. Returns false at once when no network is connected.
     */
    public boolean isVideoAdLoaded(final Activity activity) {
        Logger.debug("[Yodo1AdvertHelper] videoAdIsLoaded call ...");
        boolean hasNet = NetworkUtils.isNetworkConnected(activity);
        if (!hasNet) {
            Logger.warn("[Yodo1AdvertHelper] No cached rewarded video ads, the network is unavailable.");
            return false;
        }
        if (videoCodes.size() == 0) {
            Logger.warn("[Yodo1AdvertHelper] No cached rewarded video ads, ad list is empty.");
            return false;
        }

        for (int i = 0; i < videoCodes.size(); i++) {
            String advertCode = videoCodes.get(i);
            AbstractAdProvider provider = null;
            Logger.debug("[Yodo1AdvertHelper] adverts_video advertCode :  " + advertCode);
            provider = AdapterFactory.getInstance().getAdapters().get(advertCode);
            if (provider == null) {
                Logger.debug("[Yodo1AdvertHelper] Try to load [" + advertCode + "] rewarded video ad failed, the network adapter is not exist.");
                continue;
            }

            if (provider.isVideoInitialized()) {
                if (provider.isVideoLoaded(activity)) {
                    Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] rewarded video ad has been loaded");
                    return true;
                } else {
                    Logger.debug("[Yodo1AdvertHelper] [" + advertCode + "] rewarded video ad preloading failed, will reload it again.");
                    loadVideoAd(provider, activity, advertCode);
                }
            }
        }
        return false;
    }

    /**
     * Starts the setup once: HTTP client, saved main class name and online config. Everything else
     * waits for the config callback. A null activity or an empty key only logs and leaves
     * initialized false, so a later call can try again.
     */
    public void initAdvert(final Activity activity, final String appKey) {
        if (this.initialized) {
            Logger.debug("[Yodo1AdvertHelper] Yodo1 Ad core has been initialized");
            return;
        }
        if (activity == null || TextUtils.isEmpty(appKey)) {
            Logger.error("[Yodo1AdvertHelper] Yodo1 Ad initialization failed, activity is null or appKey is null, please check your code.");
        } else {
            // Set before the async fetch, so a second call made while the fetch is pending also
            // returns early.
            this.initialized = true;
            HttpManager.getInstance().init(activity);
            PrefsUtils.saveString(activity, "YODO1_MAIN_CLASS", activity.getClass().getName());
            OnlineConfigAgent.getInstance().init(activity, appKey);
            // The order inside this callback matters. Lists are built after permissions, sensor
            // init and cached error reports, and SDKs start only after initPlayLists has
            // registered the adapters they are looked up from.
            OnlineConfigAgent.getInstance().getOnlineConfig(new OnlineConfigListener() {
                @Override
                public void onResult(int code, String message) {
                    Logger.debug("[Yodo1AdvertHelper] getOnlineConfig code: " + code);
                    // The code is uploaded before the message check, so it is sent even when no
                    // config arrived.
                    uploadConfigResult(code);
                    // An empty message stops here and no list is built, so every later show call
                    // fails with NO_ADLIST. initialized stays true, so initAdvert won't fetch
                    // again.
                    if (TextUtils.isEmpty(message)) {
                        Logger.debug("[Yodo1AdvertHelper] 在线参数没拿到");
                        return;
                    }

                    // When held back, this returns before any list or SDK is set up.
                    if (OnlineConfigUtils.isAdHeldBackOutsideChina(activity)) {
                        Logger.warn("[Yodo1AdvertHelper] Yodo1 ad have been configured for simplified Chinese users only.");
                        return;
                    }
                    if (OnlineConfigUtils.isPermissionRequestEnabled()) {
                        Logger.warn("[Yodo1AdvertHelper] Yodo1 Ad will request the necessary permissions");
                        PermissionUtils.requestPermissions(activity);
                    }

                    initPrivacy(activity, appKey);
                    AdReportHelper.getInstance().reportCachedErrors(activity, appKey);
                    // Test devices whose source is "PA" get the debug panel's button attached.
                    if (OnlineConfigUtils.isTestDevice(activity)) {
                        String debugUUID = OnlineConfigUtils.getTestDeviceSource(activity);
                        if ("PA".equals(debugUUID)) {
                            AdDebugPanel.attachTestButton(activity);
                        }
                    }
                    initPlayLists(activity);
                    initializeAllSdks(activity);
                }
            });
        }
    }

    /**
     * percentage is this network's share of the summed ratios, from 0 to 1, or -1 when the ratio
     * was "-1" or empty. As a non-static inner class, each bean holds a reference to the helper.
     */
    public class AdvertBean {
        String name;
        float percentage;

        public AdvertBean() {
        }
    }

    /**
     * Holder idiom: instance is created when this class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static AdvertHelper instance = new AdvertHelper();

        private SingletonHolder() {
        }
    }
}
