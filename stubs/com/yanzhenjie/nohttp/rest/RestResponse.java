// Stand-in for NoHttp's response implementation.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;

public class RestResponse<T> implements Response<T> {
    private final BasicRequest request;
    private final Headers headers;
    private final T result;
    private final Exception exception;

    /**
     * fromCache and millis are dropped here; NoHttp keeps them for isFromCache() and
     * getNetworkMillis().
     */
    public RestResponse(BasicRequest request, boolean fromCache, Headers headers, T result, long millis, Exception exception) {
        this.request = request;
        this.headers = headers;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return headers == null ? 0 : headers.code;
    }

    public BasicRequest request() {
        return request;
    }

    public Exception getException() {
        return exception;
    }

    public Headers getHeaders() {
        return headers;
    }
}
