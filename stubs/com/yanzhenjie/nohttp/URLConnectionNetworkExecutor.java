// Stand-in for NoHttp's network executor: real HTTP through HttpURLConnection.
package com.yanzhenjie.nohttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.yanzhenjie.nohttp.rest.RestResponse;

/**
 * Sends a request over HttpURLConnection and returns a finished response with any failure inside
 * it; NoHttp's own executor instead takes only the request, returns a Network and throws on
 * failure.
 */
public class URLConnectionNetworkExecutor {

    /**
     * Sends the request; an I/O failure, or a URL it can't open (a port out of range, a scheme
     * other than http(s)), is carried in the response, not thrown.
     */
    RestResponse<String> execute(BasicRequest request, InitializationConfig config) {
        long start = System.currentTimeMillis();
        Headers headers = null;
        String body = null;
        Exception exception = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setRequestMethod(request.method.name());
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            headers = new Headers(code, connection.getHeaderFields());
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    stream.transferTo(bytes);
                    body = bytes.toString(StandardCharsets.UTF_8);
                }
            }
            connection.disconnect();
        } catch (IOException | RuntimeException e) {
            exception = e;
        }
        return new RestResponse<>(request, false, headers, body, System.currentTimeMillis() - start, exception);
    }
}
