package app.http.client;

import d.l.c.x.i_2;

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
    void onSucceed(int what, i_2<T> response);

    /**
     * Callback when failed.
     *
     * @param what     request identifier.
     * @param response result object.
     */
    void onFailed(int what, i_2<T> response);

}
