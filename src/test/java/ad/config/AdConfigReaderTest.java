/*
 * Checks how AdConfigReader turns a fetched remote config into per-type ad values: master
 * switches, network controls, placements, interval, switching cycle and debug test-ad info. Each
 * test loads a main and a debug config through Host.fetchConfig and reads values back for several
 * AdType members. A later fetch replaces what earlier reads saw, and most keys are the type's name
 * plus a suffix.
 */
package ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ad.config.AdConfigReader.AdType;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AdConfigReaderTest {

    @Before
    public void setUp() throws Exception {
        // Prepares Host's data folder before each test; every test then supplies its own config.
        Host.dataFolder();
    }

    @Test
    public void masterSwitchIsTheValueTextElseOff() throws Exception {
        // The keys hold a string, a boolean and a JSON null. A string comes back as is, true comes
        // back as the text "true", and null or an absent key (InterstitialAd) gives "off".
        Host.fetchConfig("{\"Platform_BannerAdMasterSwitch\":\"on\",\"Platform_VideoAdMasterSwitch\":true,"
                + "\"Platform_SplashAdMasterSwitch\":null}", "{}");
        assertEquals("on", AdConfigReader.getMasterSwitch(AdType.Platform_BannerAd));
        assertEquals("true", AdConfigReader.getMasterSwitch(AdType.Platform_VideoAd));
        assertEquals("off", AdConfigReader.getMasterSwitch(AdType.Platform_SplashAd));
        assertEquals("off", AdConfigReader.getMasterSwitch(AdType.Platform_InterstitialAd));
    }

    @Test
    public void controlsAreOnePerKeyUnderTheTypesOwnKey() throws Exception {
        // The video control is an array encoded inside a string, while the banner control is a
        // real array; both forms are read. Each network key becomes one AdControl with its code
        // lowercased, and a missing maxShowTimes prints as null. Y, placed after the non-object 5,
        // adds no banner control.
        Host.fetchConfig("{\"Platform_VideoAdControl\":\"[{\\\"NetA\\\":{\\\"ratio\\\":\\\"2\\\",\\\"maxShowTimes\\\":\\\"3\\\"},"
                + "\\\"NetB\\\":{\\\"ratio\\\":\\\"1\\\"}}]\",\"Platform_BannerAdControl\":[{\"X\":{}}, 5, {\"Y\":{}}]}", "{}");
        List<AdControl> video = AdConfigReader.getAdControls(AdType.Platform_VideoAd);
        assertEquals(2, video.size());
        assertEquals("AdControl{advertCode='neta', ratio='2', maxShowTimes='3'}", video.get(0).toString());
        assertEquals("AdControl{advertCode='netb', ratio='1', maxShowTimes='null'}", video.get(1).toString());
        assertEquals(1, AdConfigReader.getAdControls(AdType.Platform_BannerAd).size());
        assertTrue(AdConfigReader.getAdControls(AdType.Platform_SplashAd).isEmpty());
    }

    @Test
    public void placementsAreFilteredByTypeAndDisabledOnlyByOne() throws Exception {
        // The type field must match exactly, so lowercase "banner" leaves c out and banner holds a
        // and b. Both 1 and "1" disable a placement, while "true" does not, so b stays enabled.
        Host.fetchConfig("{\"Platform_AdPlacementConfig\":[{\"code\":\"a\",\"type\":\"Banner\",\"disabled\":1},"
                + "{\"code\":\"b\",\"type\":\"Banner\",\"disabled\":\"true\"},{\"code\":\"c\",\"type\":\"banner\"},"
                + "{\"code\":\"d\",\"type\":\"Video\",\"disabled\":\"1\"}]}", "{}");
        List<AdPlacement> banner = AdConfigReader.getAdPlacements(AdType.Platform_BannerAd);
        assertEquals(2, banner.size());
        assertTrue(banner.get(0).isDisabled());
        assertEquals(false, banner.get(1).isDisabled());
        assertTrue(AdConfigReader.getAdPlacements(AdType.Platform_VideoAd).get(0).isDisabled());
        assertTrue(AdConfigReader.getAdPlacements(AdType.Platform_InterstitialAd).isEmpty());
    }

    @Test
    public void intervalAndCycleAreReadForTheirOwnTypeElseDefault() throws Exception {
        // Each key feeds only the type it names. A missing interval gives "0" and a missing cycle
        // gives "30", both as strings.
        Host.fetchConfig("{\"Platform_InterstitialAdInterval\":\"15\",\"Platform_BannerAdSwitchingCycle\":\"45\"}", "{}");
        assertEquals("15", AdConfigReader.getAdInterval(AdType.Platform_InterstitialAd));
        assertEquals("0", AdConfigReader.getAdInterval(AdType.Platform_BannerAd));
        assertEquals("45", AdConfigReader.getSwitchingCycle(AdType.Platform_BannerAd));
        assertEquals("30", AdConfigReader.getSwitchingCycle(AdType.Platform_InterstitialAd));
        // An empty config replaces the previous fetch, so both values fall back to their defaults.
        Host.fetchConfig("{}", "{}");
        assertEquals("0", AdConfigReader.getAdInterval(AdType.Platform_InterstitialAd));
        assertEquals("30", AdConfigReader.getSwitchingCycle(AdType.Platform_BannerAd));
    }

    @Test
    public void testAdInfoComesFromTheDebugConfigsAdList() throws Exception {
        // Test-ad info is read from the debug config's ad_list by a per-type key such as
        // splashAdConfig; a type without an entry gets null.
        Host.fetchConfig("{}", "{\"ad_list\":{\"splashAdConfig\":{\"network\":\"x\"}}}");
        assertEquals("x", AdConfigReader.getTestAdInfo(AdType.Platform_SplashAd).optString("network"));
        assertNull(AdConfigReader.getTestAdInfo(AdType.Platform_BannerAd));
        // When ad_list is not an object, the reader returns null instead of failing.
        Host.fetchConfig("{}", "{\"ad_list\":\"none\"}");
        assertNull(AdConfigReader.getTestAdInfo(AdType.Platform_SplashAd));
    }
}
