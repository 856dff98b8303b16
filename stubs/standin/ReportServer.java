// Replacement for the error-report server (POST /hades/feedback), on 127.0.0.1. It checks a
// posted body as that server would and keeps each accepted report's data (the game and device
// fields with its error entries) in the data folder (reports.json).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.yodo1.sdk.kit.HashUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportServer {
    /** The salt the client signs with. */
    private static final String SALT = "SIGN_SALT";

    /** Starts the server on the given port (0: any free one); getAddress().getPort() tells it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/hades/feedback", ReportServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 400;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String record = body.getString("record");
            String sign = HashUtils.hash(record + body.getLong("timestamp") + SALT);
            if (!"client_ad".equals(record) || !sign.equals(body.getString("sign"))) {
                answer.put("error_code", 10001).put("error", "bad sign");
            } else {
                keep(body.getJSONObject("data"));
                answer.put("error_code", 0);
                status = 200;
            }
        } catch (JSONException e) {
            try {
                answer.put("error_code", 10002).put("error", "bad body: " + e.getMessage());
            } catch (JSONException ignored) {
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A report without its error list is a bad body. */
    private static synchronized void keep(JSONObject report) throws JSONException, IOException {
        report.getJSONArray("error");
        JSONObject kept = Data.read("reports.json");
        JSONArray all = kept == null ? new JSONArray() : kept.getJSONArray("reports");
        all.put(report);
        Files.write(Data.file("reports.json").toPath(),
                new JSONObject().put("reports", all).toString(2).getBytes(StandardCharsets.UTF_8));
    }
}
