// Stand-in for NoHttp's request.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class Request<T> extends BasicRequest {
    /** The queue's cancel sign; RequestQueue.cancelBySign cancels the pending requests that carry it. */
    Object sign;

    public Request(String url, RequestMethod method) {
        super(url, method);
    }
}
