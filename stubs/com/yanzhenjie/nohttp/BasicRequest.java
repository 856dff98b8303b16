// Stand-in for NoHttp's request base: URL, method and body.
package com.yanzhenjie.nohttp;

public abstract class BasicRequest {
    final String url;
    final RequestMethod method;
    String body;
    String contentType;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Sets the body sent with the request. */
    public void setDefineRequestBody(String body, String contentType) {
        this.body = body;
        this.contentType = contentType;
    }

    public String url() {
        return url;
    }
}
