/*
 * Tests HttpManager, the singleton that sends JSON or raw bodies as NoHttp requests and hands
 * parsed results to callbacks such as StringHttpCallback. Requests need init with a context first,
 * and execute fails after release. Each test releases the manager afterwards so no state leaks
 * into the next one. Results arrive asynchronously, so callbacks append to thread-safe lists that
 * the tests poll with Host.await.
 */
package app.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.yodo1.sdk.kit.HashUtils;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestResponse;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    /**
     * Shared singleton; the After method releases it after each test.
     */
    private final HttpManager manager = HttpManager.getInstance();
    /**
     * Copy-on-write so callbacks on other threads and asserts on the test thread can both touch
     * it.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();

    /**
     * Records each outcome as one line so tests can compare whole sequences.
     */
    private final StringHttpCallback callback = new StringHttpCallback("unit") {
        @Override
        public void onSuccess(int code, String message, JSONObject object) {
            seen.add("success " + code + " " + object);
        }

        @Override
        public void onError(int code, String message) {
            seen.add("error " + code + " " + message);
        }
    };

    @After
    public void release() {
        manager.release();
    }

    /**
     * Builds a report body in the shape the server checks; the sign argument decides whether the
     * server accepts it.
     */
    static JSONObject report(long timestamp, String sign) throws Exception {
        return new JSONObject().put("record", "client_ad").put("timestamp", timestamp).put("sign", sign)
                .put("data", new JSONObject().put("error", new JSONArray().put(new JSONObject().put("target", "neta"))));
    }

    @Test
    public void postsToTheReportServerAndParsesItsAnswers() throws Exception {
        Host.dataFolder();
        HttpServer server = ReportServer.start(0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hades/feedback";
        try {
            manager.init(RuntimeEnvironment.getApplication());
            long now = System.currentTimeMillis();
            // The valid sign hashes the record name, the timestamp and a salt in that order. The
            // server answers error_code 0, which reaches onSuccess.
            manager.postJson(url, report(now, HashUtils.hash("client_ad" + now + "SIGN_SALT")), callback);
            Host.await(() -> seen.size() == 1);
            assertEquals("success 0 {\"error_code\":0}", seen.get(0));

            // A forged sign is refused with 10001, and onError receives the server's message.
            manager.postBody(url, report(now, "forged").toString(), callback);
            Host.await(() -> seen.size() == 2);
            assertEquals("error 10001 bad sign", seen.get(1));

            List<Integer> codes = new CopyOnWriteArrayList<>();
            // An empty POST gets a 400 answer delivered to onFailed. The negated code shows which
            // callback ran.
            manager.execute(7, NoHttp.createStringRequest(url, RequestMethod.POST), new ResultCallback<String>() {
                public void onSucceed(int what, Response<String> response) {
                    codes.add(response.responseCode());
                }

                public void onFailed(int what, Response<String> response) {
                    codes.add(-response.responseCode());
                }
            }, false);
            Host.await(() -> codes.size() == 1);
            assertEquals(-400, (int) codes.get(0));
        } finally {
            server.stop(0);
        }
    }

    private HttpResult parse(String body) {
        // A response without headers lets the test check parsing on its own.
        return manager.parseResponse(1, new RestResponse<>(null, false, null, body, 0L, null));
    }

    @Test
    public void parseResponseRules() {
        // A missing error_code counts as success, like 0. A non-zero code is a failure that
        // carries the code and the error text but no data.
        HttpResult ok = parse("{\"error_code\":0,\"v\":1}");
        assertTrue(ok.isSuccess());
        assertEquals(1, ok.getData().optInt("v"));
        assertTrue(parse("{\"v\":1}").isSuccess());

        HttpResult refused = parse("{\"error_code\":5,\"error\":\"x\"}");
        assertFalse(refused.isSuccess());
        assertEquals(5, refused.getCode());
        assertEquals("x", refused.getMessage());
        assertNull(refused.getData());

        // Null, empty, array and non-JSON bodies all give code 10102.
        for (String bad : new String[]{null, "", "[1]", "text"}) {
            HttpResult result = parse(bad);
            assertFalse(result.isSuccess());
            assertEquals(10102, result.getCode());
        }
    }

    @Test
    public void failurePathAlwaysCallsOnError() {
        // onFailed reports code 0 with a null message even though the body holds error_code 0.
        callback.onFailed(3, new RestResponse<>(null, false, new Headers(500, Collections.emptyMap()), "{\"error_code\":0}", 0L, null));
        assertEquals(List.of("error 0 null"), seen);

        manager.init(RuntimeEnvironment.getApplication());
        // Port 70000 is out of range and ftp is not handled, so both posts fail with 10102.
        manager.postBody("http://127.0.0.1:70000/none", "{}", callback);
        manager.postBody("ftp://127.0.0.1/none", "{}", callback);
        Host.await(() -> seen.size() == 3);
        assertEquals(List.of("error 10102 null", "error 10102 null"), seen.subList(1, 3));
    }

    @Test
    public void postBeforeInitAndExecuteAfterReleaseFail() {
        // Before init the post fails at once with code 0, so no await is needed.
        manager.postBody("http://127.0.0.1:9/none", "{}", callback);
        assertEquals(List.of("error 0 null"), seen);

        manager.init(RuntimeEnvironment.getApplication());
        manager.release();
        List<Integer> failed = new CopyOnWriteArrayList<>();
        // After release, execute still reports a failure, but with what 0 instead of the 9 passed
        // in.
        manager.execute(9, NoHttp.createStringRequest("http://127.0.0.1:9/none", RequestMethod.POST), new ResultCallback<String>() {
            public void onSucceed(int what, Response<String> response) {
            }

            public void onFailed(int what, Response<String> response) {
                failed.add(what);
            }
        }, false);
        Host.await(() -> failed.size() == 1);
        assertEquals(0, (int) failed.get(0));
    }
}
