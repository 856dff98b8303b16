package app.http.client;

import com.yanzhenjie.nohttp.rest.Response;

/**
 * HttpManager.execute calls onFailed with what 0 when the queue is not ready.
 */
public interface ResultCallback<T> {

    /**
     * Callback when succeeded.
     *
     * @param what     request identifier.
     * @param response the result object.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Callback when failed.
     *
     * @param what     request identifier.
     * @param response result object.
     */
    void onFailed(int what, Response<T> response);

}
