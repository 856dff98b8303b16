/*
 * Exercises HttpManager's three request paths, postJson, postBody and execute, against the local
 * report server and prints each answer. Every callback increments one shared counter. After each
 * request the example waits with Host.await until the counter equals the number of requests sent,
 * so the calls run one after another. The manager is released only after the third answer.
 */
package examples;

import app.http.client.HttpManager;
import app.http.client.ResultCallback;
import app.http.client.StringHttpCallback;

import com.sun.net.httpserver.HttpServer;
import com.yodo1.sdk.kit.HashUtils;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ReportServer;
import testing.Host;

/** The HTTP client's example: mvn -q test -Dtest=HttpExample (README). */
@RunWith(RobolectricTestRunner.class)
public class HttpExample {

    @Test
    public void run() throws Exception {
        HttpServer server = ReportServer.start(0);
        // The URL uses the port the server actually bound, read back from its address.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/hades/feedback";
        System.out.println("report-server replacement at " + url + ", keeping reports in "
                + standin.Data.file("reports.json"));
        AtomicInteger answers = new AtomicInteger();
        StringHttpCallback print = new StringHttpCallback("example") {
            @Override
            public void onSuccess(int code, String message, JSONObject object) {
                System.out.println("onSuccess code=" + code + " message=" + message + " data=" + object);
                answers.incrementAndGet();
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("onError code=" + code + " message=" + message);
                answers.incrementAndGet();
            }
        };

        HttpManager manager = HttpManager.getInstance();
        // The manager is initialised with the application before any request is made.
        manager.init(RuntimeEnvironment.getApplication());
        long timestamp = System.currentTimeMillis();
        // The sign is HashUtils.hash of the record name, the timestamp and the salt string, joined
        // in that order.
        JSONObject report = new JSONObject().put("record", "client_ad").put("timestamp", timestamp)
                .put("sign", HashUtils.hash("client_ad" + timestamp + "SIGN_SALT"))
                .put("data", new JSONObject().put("error", new JSONArray().put(
                        new JSONObject().put("target", "example").put("type_id", "1003"))));
        System.out.println("postJson, a good report body");
        manager.postJson(url, report, print);
        Host.await(() -> answers.get() == 1);
        System.out.println("postBody, a body with a forged sign");
        // put changes the report in place, so from here on the same object carries the forged
        // sign. Only this body uses it.
        manager.postBody(url, report.put("sign", "forged").toString(), print);
        Host.await(() -> answers.get() == 2);

        System.out.println("execute, an empty POST");
        // A POST with no body. The number 100 passed as what comes back to both callbacks, which
        // print it.
        manager.execute(100, NoHttp.createStringRequest(url, RequestMethod.POST), new ResultCallback<String>() {
            public void onSucceed(int what, Response<String> response) {
                System.out.println("onSucceed what=" + what + " code=" + response.responseCode() + " body=" + response.get());
                answers.incrementAndGet();
            }

            public void onFailed(int what, Response<String> response) {
                System.out.println("onFailed what=" + what + " code=" + response.responseCode() + " body=" + response.get());
                answers.incrementAndGet();
            }
        }, false);
        Host.await(() -> answers.get() == 3);
        // Released only after the counter shows all three answers have arrived.
        manager.release();
        server.stop(0);
    }
}
