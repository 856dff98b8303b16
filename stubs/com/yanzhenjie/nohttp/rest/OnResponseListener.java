// Stand-in for NoHttp's response listener.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    /** The request finished, after onSucceed or onFailed. */
    void onFinish(int what);
}
