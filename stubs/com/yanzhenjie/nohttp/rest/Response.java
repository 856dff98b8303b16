// Stand-in for NoHttp's response.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;

/**
 * Lacks NoHttp's isSucceed, isFromCache and getNetworkMillis.
 */
public interface Response<T> {
    T get();

    /** The HTTP response code, 0 when none came. */
    int responseCode();

    BasicRequest request();

    /** The exception of a failed request. */
    Exception getException();

    Headers getHeaders();
}
