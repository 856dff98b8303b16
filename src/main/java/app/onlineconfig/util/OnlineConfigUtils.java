/*
 * Static helpers that read remote switches and ad settings. A switch from AdConfigReader or
 * OnlineConfig counts as on only when its trimmed, lowercased text equals "on"; empty or any other
 * text means off. The interval helpers turn a string of seconds into milliseconds and keep a
 * default when the text is empty or not a number. Test-device flags and the app key are read from
 * stored settings through SettingsUtils.
 */
package app.onlineconfig.util;

import android.content.Context;
import android.text.TextUtils;

import com.yodo1.onlineconfig.OnlineConfig;
import com.yodo1.sdk.kit.SdkLog;
import com.yodo1.sdk.kit.SettingsUtils;

import ad.config.AdConfigReader;
import ad.config.AdPlacement;

import java.util.List;
import java.util.Locale;

public class OnlineConfigUtils {

    // Online Config 是否开启
    public static boolean isPlatformOn(AdConfigReader.AdType adType) {
        String platform = AdConfigReader.getMasterSwitch(adType);
        if (!TextUtils.isEmpty(platform)) {
            // For example, " ON " becomes "on" and returns true, while "yes" returns false.
            return "on".equals(platform.trim().toLowerCase(Locale.getDefault()));
        }
        return false;
    }

    // Online Config 点位是否开启
    public static boolean isPlacementEnabled(AdConfigReader.AdType adType, String placement) {
        // The first entry whose code equals the placement decides the result, and later entries
        // with the same code are ignored.
        List<AdPlacement> adPlacements = AdConfigReader.getAdPlacements(adType);
        for (int i = 0; i < adPlacements.size(); i++) {
            AdPlacement onlineConfigData = adPlacements.get(i);
            if (onlineConfigData.getCode().equals(placement)) {
                if (onlineConfigData.isDisabled()) {
                    SdkLog.info("[YOnlineConfigUtils] '" + placement + "' placement has been disabled");
                    return false;
                }
                SdkLog.info("[YOnlineConfigUtils] '" + placement + "' placement is available");
                return true;
            }
        }
        // "default" is accepted only when no entry has that code, so a disabled "default" entry
        // still returns false.
        if (placement.equals("default")) {
            return true;
        }
        SdkLog.info("[YOnlineConfigUtils] '" + placement + "' placement is invalid");
        return false;
    }

    // Online Config 非中国市场的弹广告开关
    public static boolean isAdHeldBackOutsideChina(Context context) {
        // True when ads are for China only and this device is elsewhere. With the "off" fallback,
        // a missing key holds no ads back.
        String platformSwitch = OnlineConfig.getInstance().getConfigValue("Platform_AdSwitchInChinese", "off");
        if (!TextUtils.isEmpty(platformSwitch)) {
            if ("on".equals(platformSwitch.trim().toLowerCase(Locale.getDefault()))) {
                // The country comes from the app's resource locale, which reflects the device's
                // locale setting.
                return !"CN".equals(context.getResources().getConfiguration().locale.getCountry()); // 若不是中国的市场返回true
            }
        }
        return false;
    }

    // Online Config 当前设备是否为测试设备
    public static boolean isTestDevice(Context context) {
        return SettingsUtils.getBoolean(context, "OnlineConfigParams_TestDevice");
    }

    public static String getTestDeviceSource(Context context) {
        return SettingsUtils.getString(context, "OnlineConfigParams_TestDeviceSource");
    }

    public static String getGameAppKey(Context context) {
        return SettingsUtils.getString(context, "game_appkey");
    }

    // 所有广告类型都没有对应配置时返回 true
    public static boolean hasNoAdPlatform() {
        // True only when all five ad types return null test-ad info.
        return AdConfigReader.getTestAdInfo(AdConfigReader.AdType.Platform_BannerAd) == null
                && AdConfigReader.getTestAdInfo(AdConfigReader.AdType.Platform_InterstitialAd) == null
                && AdConfigReader.getTestAdInfo(AdConfigReader.AdType.Platform_NativeAd) == null
                && AdConfigReader.getTestAdInfo(AdConfigReader.AdType.Platform_SplashAd) == null
                && AdConfigReader.getTestAdInfo(AdConfigReader.AdType.Platform_VideoAd) == null;
    }

    public static long getBannerInterval() {
        // 横幅切换间隔默认 30s
        long interval = 30000;
        String adInterval = AdConfigReader.getSwitchingCycle(AdConfigReader.AdType.Platform_BannerAd);
        if (!TextUtils.isEmpty(adInterval)) {
            try {
                // For example, "45" gives 45000 ms; a parse failure logs the error and keeps
                // 30000.
                interval = 1000 * Long.parseLong(adInterval);
            } catch (NumberFormatException e) {
                SdkLog.error("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        return interval;
    }

    public static long getInterstitialInterval() {
        // 插屏间隔默认为 0s
        long interval = 0;
        // Unlike the banner, this reads the ad interval, not the switching cycle; empty or
        // unparsable text leaves 0 ms, and "10" gives 10000.
        String adInterval = AdConfigReader.getAdInterval(AdConfigReader.AdType.Platform_InterstitialAd);
        if (!TextUtils.isEmpty(adInterval)) {
            try {
                interval = 1000 * Long.parseLong(adInterval);
            } catch (NumberFormatException e) {
                SdkLog.error("[YOnlineConfigUtils] 获取插屏间隔失败 >>> 类型转换失败，请检查后台填写是否有错");
                e.printStackTrace();
            }
        }
        return interval;
    }

    public static boolean isErrorReportEnabled() {
        // When the key is absent, OnlineConfig's "off" fallback makes this false.
        String errorReportFlag = OnlineConfig.getInstance().getConfigValue("Platform_Feedback_SwitchAd", "off");
        SdkLog.debug("[YOnlineConfigUtils] 错误信息收集: " + errorReportFlag);
        if (!TextUtils.isEmpty(errorReportFlag)) {
            return "on".equals(errorReportFlag.trim().toLowerCase(Locale.getDefault()));
        }
        return false;
    }

    public static boolean isPermissionRequestEnabled() {
        // The same "on" test as the other switches, with "off" as the default for a missing key.
        String platformPermisson = OnlineConfig.getInstance().getConfigValue("Platform_RequestPermisson", "off");
        SdkLog.debug("[YOnlineConfigUtils] 权限请求开关: "+platformPermisson);
        if (!TextUtils.isEmpty(platformPermisson)) {
            return "on".equals(platformPermisson.trim().toLowerCase(Locale.getDefault()));
        }
        return false;
    }
}
