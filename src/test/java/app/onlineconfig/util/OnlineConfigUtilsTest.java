/*
 * Checks how OnlineConfigUtils reads a fetched online config: on/off switches, per-placement
 * rules, interval numbers, the China-only switch and the test-device data. Each test first answers
 * the config fetch for app key "t" through Host.fetchConfig, which writes the answer into the data
 * folder and runs the fetch on the main looper. It then asserts on the utility's static getters.
 * setUp gives every test a new data folder, so each test starts from the sample data files and not
 * from files an earlier test wrote.
 */
package app.onlineconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.config.AdConfigReader.AdType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigUtilsTest {

    @Before
    public void setUp() throws Exception {
        Host.dataFolder();
    }

    @Test
    public void switchesAreOnOnlyForTheTextOn() throws Exception {
        // Only the text "on" turns a switch on, ignoring case and surrounding spaces: " ON " and
        // "On" pass, while "yes" and the empty string do not. A key that is absent, here the
        // splash switch, is off.
        Host.fetchConfig("{\"Platform_BannerAdMasterSwitch\":\" ON \",\"Platform_VideoAdMasterSwitch\":\"yes\","
                + "\"Platform_Feedback_SwitchAd\":\"On\",\"Platform_RequestPermisson\":\"\"}", "{}");
        assertTrue(OnlineConfigUtils.isPlatformOn(AdType.Platform_BannerAd));
        assertFalse(OnlineConfigUtils.isPlatformOn(AdType.Platform_VideoAd));
        assertFalse(OnlineConfigUtils.isPlatformOn(AdType.Platform_SplashAd));
        assertTrue(OnlineConfigUtils.isErrorReportEnabled());
        assertFalse(OnlineConfigUtils.isPermissionRequestEnabled());
    }

    @Test
    public void placementRulesAcceptAnUnlistedDefault() throws Exception {
        // A rule matches on code and type, and disabled 1 turns that placement off. A Video code
        // with no rule is off ("other"). Yet "default" is on for Video, because the only default
        // rule, which is disabled, is for Banner.
        Host.fetchConfig("{\"Platform_AdPlacementConfig\":[{\"code\":\"shop\",\"type\":\"Video\"},"
                + "{\"code\":\"end\",\"type\":\"Video\",\"disabled\":1},{\"code\":\"default\",\"type\":\"Banner\",\"disabled\":1}]}", "{}");
        assertTrue(OnlineConfigUtils.isPlacementEnabled(AdType.Platform_VideoAd, "shop"));
        assertFalse(OnlineConfigUtils.isPlacementEnabled(AdType.Platform_VideoAd, "end"));
        assertFalse(OnlineConfigUtils.isPlacementEnabled(AdType.Platform_VideoAd, "other"));
        assertTrue(OnlineConfigUtils.isPlacementEnabled(AdType.Platform_VideoAd, "default"));
        assertFalse(OnlineConfigUtils.isPlacementEnabled(AdType.Platform_BannerAd, "default"));
    }

    @Test
    public void intervalsAreSecondsWithDefaultsForBadNumbers() throws Exception {
        // Values are given in seconds and come back in milliseconds, so "12" gives 12000 and "20"
        // gives 20000.
        Host.fetchConfig("{\"Platform_InterstitialAdInterval\":\"12\",\"Platform_BannerAdSwitchingCycle\":\"20\"}", "{}");
        assertEquals(12000, OnlineConfigUtils.getInterstitialInterval());
        assertEquals(20000, OnlineConfigUtils.getBannerInterval());
        // A value that is not a whole number falls back to a default: "x" gives 0 for the
        // interstitial, and "1.5" gives the banner default of 30000.
        Host.fetchConfig("{\"Platform_InterstitialAdInterval\":\"x\",\"Platform_BannerAdSwitchingCycle\":\"1.5\"}", "{}");
        assertEquals(0, OnlineConfigUtils.getInterstitialInterval());
        assertEquals(30000, OnlineConfigUtils.getBannerInterval());
    }

    @Test
    public void chineseOnlySwitchHoldsAdsBackOutsideChina() throws Exception {
        // With the switch on, ads are held back whenever the locale is not China: en-rUS holds
        // them back and zh-rCN does not. With no switch in the config, nothing is held back.
        Host.fetchConfig("{\"Platform_AdSwitchInChinese\":\"on\"}", "{}");
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertTrue(OnlineConfigUtils.isAdHeldBackOutsideChina(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertFalse(OnlineConfigUtils.isAdHeldBackOutsideChina(RuntimeEnvironment.getApplication()));
        Host.fetchConfig("{}", "{}");
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertFalse(OnlineConfigUtils.isAdHeldBackOutsideChina(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void testDeviceSettingsAndTestAdInfoComeWithTheConfig() throws Exception {
        // test_device and test_device_source sit at the top level of the answer, beside config and
        // debug, so this answer is built as a whole JSONObject.
        Host.fetchConfig(new JSONObject().put("config", new JSONObject()).put("debug", new JSONObject("{\"ad_list\":{\"nativeAdConfig\":{}}}"))
                .put("test_device", true).put("test_device_source", "QA"));
        assertTrue(OnlineConfigUtils.isTestDevice(RuntimeEnvironment.getApplication()));
        assertEquals("QA", OnlineConfigUtils.getTestDeviceSource(RuntimeEnvironment.getApplication()));
        // The game app key is the key the fetch was made with, "t".
        assertEquals("t", OnlineConfigUtils.getGameAppKey(RuntimeEnvironment.getApplication()));
        // With a debug ad_list present, hasNoAdPlatform is false. The empty answer fetched next
        // leaves no platform, and it turns true.
        assertFalse(OnlineConfigUtils.hasNoAdPlatform());
        Host.fetchConfig("{}", "{}");
        assertTrue(OnlineConfigUtils.hasNoAdPlatform());
    }
}
