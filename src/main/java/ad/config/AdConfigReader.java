/*
 * Reads per-type ad settings from the remote configuration JSON returned by OnlineConfigAgent,
 * plus test ad entries from its debug configuration. Each getter fetches the configuration anew on
 * every call, keeps no state, and picks a key from the AdType. When the configuration or key is
 * missing, it falls back to a default: "off", "0", "30", an empty list or null. A JSONException is
 * printed and swallowed, so a list getter returns whatever it had collected before the failure.
 */
package ad.config;

import com.yodo1.onlineconfig.OnlineConfigAgent;
import com.yodo1.sdk.kit.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>Description：</b>从在线参数接口读取广告信息
 * <p>
 */
public class AdConfigReader {

    // 广告类型
    public enum AdType {
        /**
         * The getters spell their keys out as literals that match the constant name plus a suffix.
         * For example, Platform_VideoAd reads "Platform_VideoAdMasterSwitch" and
         * "Platform_VideoAdControl", so renaming a constant leaves the keys unchanged.
         */
        Platform_InterstitialAd, // 插屏广告类型
        Platform_VideoAd, // 视频广告类型
        Platform_BannerAd,
        Platform_NativeAd,
        Platform_SplashAd
    }

    /**
     * 在线参数获取广告开关，默认关
     */
    public static String getMasterSwitch(AdType adType) {
        // Stays "off" when the configuration is null or the key is absent or holds JSON null.
        // Otherwise the value is returned as text, so any other spelling of on or off reaches the
        // caller as written.
        String masterSwitch = "off";
        try {
            JSONObject jsonItem = OnlineConfigAgent.getInstance().getOnlineConfig();
            if (adType == AdType.Platform_InterstitialAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_InterstitialAdMasterSwitch")) {
                    masterSwitch = jsonItem.optString("Platform_InterstitialAdMasterSwitch");
                }
            } else if (adType == AdType.Platform_BannerAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_BannerAdMasterSwitch")) {
                    masterSwitch = jsonItem.optString("Platform_BannerAdMasterSwitch");
                }
            } else if (adType == AdType.Platform_VideoAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_VideoAdMasterSwitch")) {
                    masterSwitch = jsonItem.optString("Platform_VideoAdMasterSwitch");
                }
            } else if (adType == AdType.Platform_SplashAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_SplashAdMasterSwitch")) {
                    masterSwitch = jsonItem.optString("Platform_SplashAdMasterSwitch");
                }
            } else if (adType == AdType.Platform_NativeAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_NativeAdMasterSwitch")) {
                    masterSwitch = jsonItem.optString("Platform_NativeAdMasterSwitch");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // adType must be non-null: no branch matches null, and this line then dereferences it.
        Logger.debug("[Yodo1OnlineConfigAgent] [" + adType.name() + "]  开关: " + masterSwitch);
        return masterSwitch;
    }

    /**
     * 在线参数获取广告控制信息
     */
    public static List<AdControl> getAdControls(AdType adType) {
        // Returned empty when the configuration, the type's key or the array is missing.
        List<AdControl> adControlList = new ArrayList<>();
        try {
            JSONObject onlineConfig = OnlineConfigAgent.getInstance().getOnlineConfig();
            if (onlineConfig != null) {
                JSONArray jsonArray = null;

                if (adType == AdType.Platform_InterstitialAd) {
                    if (!onlineConfig.isNull("Platform_InterstitialAdControl")) {
                        // The value is read as text and parsed again, so the key may hold either a
                        // JSON array or a string containing one.
                        String json = onlineConfig.optString("Platform_InterstitialAdControl");
                        jsonArray = new JSONArray(json);
                    }
                } else if (adType == AdType.Platform_BannerAd) {
                    if (!onlineConfig.isNull("Platform_BannerAdControl")) {
                        String json = onlineConfig.optString("Platform_BannerAdControl");
                        jsonArray = new JSONArray(json);
                    }
                } else if (adType == AdType.Platform_VideoAd) {
                    if (!onlineConfig.isNull("Platform_VideoAdControl")) {
                        String json = onlineConfig.optString("Platform_VideoAdControl");
                        jsonArray = new JSONArray(json);
                    }
                } else if (adType == AdType.Platform_SplashAd) {
                    if (!onlineConfig.isNull("Platform_SplashAdControl")) {
                        String json = onlineConfig.optString("Platform_SplashAdControl");
                        jsonArray = new JSONArray(json);
                    }
                } else if (adType == AdType.Platform_NativeAd) {
                    if (!onlineConfig.isNull("Platform_NativeAdControl")) {
                        String json = onlineConfig.optString("Platform_NativeAdControl");
                        jsonArray = new JSONArray(json);
                    }
                }

                if (jsonArray != null) {
                    Logger.debug("[Yodo1OnlineConfigAgent] [" + adType.name() + "]  adControl = " + jsonArray.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is an object whose keys are advert codes, and each
                        // key yields its own AdControl. For example,
                        // [{"NetA":{"ratio":"50","maxShowTimes":"3"},"NetB":{"ratio":"50"}}] gives
                        // two entries: neta with ratio 50 and limit 3, and netb with ratio 50 and
                        // a null limit.
                        JSONObject jsonItem = new JSONObject(jsonArray.get(i).toString());
                        Iterator<String> iterator = jsonItem.keys();
                        while (iterator.hasNext()) {
                            AdControl adControl = new AdControl();
                            String key = iterator.next();
                            // The value under each code is parsed as an object in turn; ratio and
                            // maxShowTimes stay as strings and remain null when absent.
                            JSONObject jsonObject = new JSONObject(jsonItem.optString(key));
                            if (!jsonObject.isNull("ratio")) {
                                adControl.setRatio(jsonObject.optString("ratio"));
                            }
                            if (!jsonObject.isNull("maxShowTimes")) {
                                adControl.setMaxShowTimes(jsonObject.optString("maxShowTimes"));
                            }
                            // Codes are lower-cased, so "NetA" and "neta" in the configuration
                            // produce the same advertCode.
                            adControl.setAdvertCode(key.toLowerCase());
                            adControlList.add(adControl);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed element or code value ends the whole loop here; controls added before it
            // are still returned.
            e.printStackTrace();
        }

        Logger.debug("[Yodo1OnlineConfigAgent] [" + adType.name() + "]  Control: " + adControlList.toString());
        return adControlList;
    }

    /**
     * 在线参数获取广告间隔时间 默认0
     */
    public static String getAdInterval(AdType adType) {
        // Only the interstitial type has an interval key; every other type returns "0" without
        // reading any key.
        String interval = "0";
        try {
            JSONObject jsonItem = OnlineConfigAgent.getInstance().getOnlineConfig();
            if (adType == AdType.Platform_InterstitialAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_InterstitialAdInterval")) {
                    interval = jsonItem.optString("Platform_InterstitialAdInterval");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("[Yodo1OnlineConfigAgent] [" + adType.name() + "]  时间间隔: " + interval);
        return interval;
    }

    /**
     * 在线参数获取广告位置信息
     */
    public static List<AdPlacement> getAdPlacements(AdType adType) {
        List<AdPlacement> placementList = new ArrayList<>();
        try {
            JSONObject onlineConfig = OnlineConfigAgent.getInstance().getOnlineConfig();
            if (onlineConfig != null) {
                // All types share one placement array under "Platform_AdPlacementConfig"; the
                // requested type only decides which entries are kept.
                if (!onlineConfig.isNull("Platform_AdPlacementConfig")) {
                    String json = onlineConfig.optString("Platform_AdPlacementConfig");
                    JSONArray jsonArray = new JSONArray(json);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonItem = new JSONObject(jsonArray.get(i).toString());
                        AdPlacement adPlacement = new AdPlacement();
                        if (!jsonItem.isNull("code")) {
                            adPlacement.setCode(jsonItem.optString("code"));
                        }
                        if (!jsonItem.isNull("type")) {
                            adPlacement.setType(jsonItem.optString("type"));
                        }
                        // Set only when the key is present. optInt gives 0 for a missing or
                        // non-numeric value, so only a value of 1 marks the placement disabled.
                        if (!jsonItem.isNull("disabled")) {
                            adPlacement.setDisabled(jsonItem.optInt("disabled") == 1);
                        }

                        // Type names compare exactly, so an entry typed "banner" or with no type
                        // is never kept. Each entry matches at most one test and is added at most
                        // once, and disabled placements are kept with their flag set.
                        if (adPlacement.isBanner() && adType == AdType.Platform_BannerAd) {
                            placementList.add(adPlacement);
                        }

                        if (adPlacement.isInterstitial() && adType == AdType.Platform_InterstitialAd) {
                            placementList.add(adPlacement);
                        }

                        if (adPlacement.isVideo() && adType == AdType.Platform_VideoAd) {
                            placementList.add(adPlacement);
                        }

                        if (adPlacement.isNative() && adType == AdType.Platform_NativeAd) {
                            placementList.add(adPlacement);
                        }

                        if (adPlacement.isSplash() && adType == AdType.Platform_SplashAd) {
                            placementList.add(adPlacement);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error, the entries kept before it are returned.
            e.printStackTrace();
        }

        return placementList;
    }


    /**
     * 在线参数获取Banner广告循环时间，默认30
     */
    public static String getSwitchingCycle(AdType adType) {
        // Only banners read a cycle key. Other types always get "30", and so does a banner without
        // the key.
        String switchingCycle = "30";
        try {
            JSONObject jsonItem = OnlineConfigAgent.getInstance().getOnlineConfig();
            if (adType == AdType.Platform_BannerAd) {
                if (jsonItem != null && !jsonItem.isNull("Platform_BannerAdSwitchingCycle")) {
                    switchingCycle = jsonItem.optString("Platform_BannerAdSwitchingCycle");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug("[Yodo1OnlineConfigAgent] [" + adType.name() + "]  循环时间: " + switchingCycle);
        return switchingCycle;
    }


    /**
     * 获取测试广告信息
     */
    public static JSONObject getTestAdInfo(AdType adType) {
        try {
            // Test entries come from the separate debug configuration, nested under its "ad_list"
            // object.
            JSONObject debugConfig = OnlineConfigAgent.getInstance().getDebugConfig();
            if (debugConfig != null) {
                JSONObject adList = debugConfig.optJSONObject("ad_list");
                if (adList != null) {
                    JSONObject testAdInfo = null;
                    if (adType == AdType.Platform_InterstitialAd) {
                        // Each type's entry is read as text and parsed into a fresh object, so an
                        // entry that is not a JSON object throws and the method returns null.
                        if (!adList.isNull("interstitialAdConfig")) {
                            String json = adList.optString("interstitialAdConfig");
                            testAdInfo = new JSONObject(json);
                        }
                    } else if (adType == AdType.Platform_BannerAd) {
                        if (!adList.isNull("bannerAdConfig")) {
                            String json = adList.optString("bannerAdConfig");
                            testAdInfo = new JSONObject(json);
                        }
                    } else if (adType == AdType.Platform_VideoAd) {
                        if (!adList.isNull("videoAdConfig")) {
                            String json = adList.optString("videoAdConfig");
                            testAdInfo = new JSONObject(json);
                        }
                    } else if (adType == AdType.Platform_SplashAd) {
                        if (!adList.isNull("splashAdConfig")) {
                            String json = adList.optString("splashAdConfig");
                            testAdInfo = new JSONObject(json);
                        }
                    } else if (adType == AdType.Platform_NativeAd) {
                        if (!adList.isNull("nativeAdConfig")) {
                            String json = adList.optString("nativeAdConfig");
                            testAdInfo = new JSONObject(json);
                        }
                    }

                    if (testAdInfo != null) {
                        Logger.debug("[Yodo1OnlineConfigAgent] [" + adType.name() + "]  测试广告信息: " + testAdInfo.toString());
                    }

                    // Returns null here too when the type's key is absent, the same result as a
                    // missing debug configuration or ad_list.
                    return testAdInfo;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
