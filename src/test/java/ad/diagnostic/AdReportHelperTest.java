/*
 * Exercises AdReportHelper, which caches ad request failures as a JSON array in preferences and
 * uploads them to a local HTTP server addressed through the report.url property. Each test
 * restarts the ads layer, starts the server and grants consent. Starting ads with
 * Platform_Feedback_SwitchAd on uploads the cached errors, and a successful upload empties the
 * cache. Records are written asynchronously, so the tests poll the cache with Host.await.
 */
package ad.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import ad.advert.AdvertFacade;
import ad.model.AdType;

import com.sun.net.httpserver.HttpServer;
import com.yodo1.sdk.kit.PrefsUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.Data;
import standin.ReportServer;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AdReportHelperTest {
    private HttpServer server;
    /**
     * Demo config answer; tests edit its config object to flip the feedback switch.
     */
    private JSONObject answer;

    @Before
    public void setUp() throws Exception {
        Host.dataFolder();
        Host.restartAds();
        // Port 0 lets the system pick a free port, and the report URL is built from the port
        // actually bound.
        server = ReportServer.start(0);
        System.setProperty("report.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/hades/feedback");
        answer = Host.demoAnswer();
        // Reports are sent only with consent, so it is granted by default.
        AdvertFacade.setConsent(true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String cache() {
        return PrefsUtils.getString(RuntimeEnvironment.getApplication(), "Yodo1ReportErrorMessage");
    }

    private static JSONArray cached() throws Exception {
        return new JSONArray(cache());
    }

    /**
     * Records one failure through the singleton; adapterCode, code and message feed the entry
     * fields checked in the second test.
     */
    private static void record(String name, int adapterCode, int code, String message, AdType type) {
        AdReportHelper.getInstance().recordAdError(RuntimeEnvironment.getApplication(), name, adapterCode, code, message, type);
    }

    @Test
    public void failedShowsAreRecordedAndUploadedAtTheNextStart() throws Exception {
        // With the switch off, starting ads uploads nothing, so the failed banner and splash shows
        // stay cached as two entries.
        answer.getJSONObject("config").put("Platform_Feedback_SwitchAd", "off");
        Activity activity = Host.startAds(answer);
        AdvertFacade.showBanner(activity, error -> { });
        AdvertHelper.getInstance().prepareSplashAds(activity);
        AdvertFacade.showSplash(activity, error -> { });
        Host.await(() -> cache().contains("requestSplashAD"));
        assertEquals(2, cached().length());

        // Consent is granted again after the restart; the new record joins the two cached entries.
        Host.restartAds();
        AdvertFacade.setConsent(true);
        record("c", 5, 0, null, AdType.Video);
        Host.await(() -> cache().contains("\"c\""));
        assertEquals(3, cached().length());
        answer.getJSONObject("config").put("Platform_Feedback_SwitchAd", "on");
        // With the switch on, starting again uploads all three entries in recording order and
        // empties the cache. The server keeps what it received in reports.json.
        Host.startAds(answer);
        Host.await(() -> cache().isEmpty());
        JSONObject kept = Data.read("reports.json").getJSONArray("reports").getJSONObject(0);
        assertEquals("1.0", kept.getString("game_version"));
        assertEquals("requestBannerAD", kept.getJSONArray("error").getJSONObject(0).getString("step_id"));
        assertEquals("netb", kept.getJSONArray("error").getJSONObject(1).getString("target"));

        // the upload's pool thread is freed and takes the next report task
        Field executor = AdReportHelper.class.getDeclaredField("executor");
        // The private executor is read by reflection so the test can wait until no upload task
        // runs before asking for another report.
        executor.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor.get(AdReportHelper.getInstance());
        Host.await(() -> pool.getActiveCount() == 0);
        AdvertFacade.setLogEnabled(true);
        // The cache is now empty, so this call only logs that there is nothing to report.
        AdReportHelper.getInstance().reportCachedErrors(RuntimeEnvironment.getApplication(), "t");
        Host.await(() -> Host.log("AdKit").contains("[Yodo1ReportErrorHelper] Stop report ad errors, no cached ad errors."));
        AdvertFacade.setLogEnabled(false);
        // an error recorded after the upload is kept alone
        record("d", 5, 0, null, AdType.Video);
        Host.await(() -> cache().contains("\"d\""));
        assertEquals(1, cached().length());
    }

    @Test
    public void eachNameAndTypeIsKeptOnceWithItsErrorFields() throws Exception {
        // Only the first record for a name and type is kept, so the second a/Video record adds
        // nothing and six records leave five entries.
        record("a", 6, 0, "timeout", AdType.Video);
        record("a", 6, 7, "other", AdType.Video);
        record("a", 6, 42, null, AdType.Interstitial);
        record("b", 6, 3, "bad", AdType.Native);
        record("c", 5, 9, "x", AdType.Banner);
        record("d", 6, 0, null, AdType.Splash);
        Host.await(() -> cache().contains("\"d\""));
        JSONArray entries = cached();
        assertEquals(5, entries.length());
        // Code 0 with "timeout" becomes 1003, adapter code 5 becomes 1000 with advice ops while 6
        // gives it, and a null message takes a fixed description for code 42 but stays empty for
        // code 0.
        assertEquals("requestVideoAD 1003 timeout it", fields(entries.getJSONObject(0)));
        assertEquals("requestInterstitialAD 42 广告请求失败 it", fields(entries.getJSONObject(1)));
        assertEquals("requestNativeAD 3 bad it", fields(entries.getJSONObject(2)));
        assertEquals("requestBannerAD 1000 缺少参数 ops", fields(entries.getJSONObject(3)));
        assertEquals("requestSplashAD 0  it", fields(entries.getJSONObject(4)));
    }

    /**
     * optString turns a missing field into an empty string, which gives the splash entry its
     * double space.
     */
    private static String fields(JSONObject entry) {
        return entry.optString("step_id") + " " + entry.optString("type_id") + " " + entry.optString("type_des")
                + " " + entry.optString("advice_solver");
    }

    @Test
    public void nothingIsSentWithoutConsentOrWithTheSwitchOffAndARefusedUploadKeepsTheCache() throws Exception {
        // A cached error must exist so that each refused report has something to send.
        record("a", 6, 0, "timeout", AdType.Banner);
        Host.await(() -> !cache().isEmpty());
        // Neither the call without consent nor the call with the switch off reaches the server, so
        // reports.json is never written.
        AdvertFacade.setConsent(false);
        AdReportHelper.getInstance().reportCachedErrors(RuntimeEnvironment.getApplication(), "t");
        AdvertFacade.setConsent(true);
        answer.getJSONObject("config").put("Platform_Feedback_SwitchAd", "off");
        Host.fetchConfig(answer);
        AdReportHelper.getInstance().reportCachedErrors(RuntimeEnvironment.getApplication(), "t");
        assertNull(Data.read("reports.json"));

        // With the server stopped, the upload fails to connect; once the failure is logged, the
        // entry must still be cached.
        server.stop(0);
        answer.getJSONObject("config").put("Platform_Feedback_SwitchAd", "on");
        AdvertFacade.setLogEnabled(true);
        Host.startAds(answer);
        Host.await(() -> ShadowLog.getLogsForTag("AdKit").stream().anyMatch(item -> item.msg.contains("Connect onFailed")));
        AdvertFacade.setLogEnabled(false);
        assertFalse(cache().isEmpty());
    }
}
