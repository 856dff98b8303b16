/*
 * Adapts a NoHttp response listener to a ResultCallback. Success and failure are passed on with
 * their request id, while start and finish are ignored. A failure that carries an exception is
 * logged under the "HttpResponse" tag before it is passed on. A null callback turns both into
 * no-ops, and the context and request given to the constructor are not kept.
 */
package app.http.client;

import android.content.Context;

import com.yodo1.sdk.kit.SdkLog;

import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class CallbackDelegate<T> implements OnResponseListener<T> {
    private ResultCallback<T> callback;

    public CallbackDelegate(Context context, Request<?> request, ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
        if (callback != null) {
            callback.onSucceed(what, response);
        }
    }

    @Override
    public void onFailed(int what, Response<T> response) {

        if(response!=null&&response.getException() != null){
            SdkLog.exceptionWithTag("HttpResponse", response.getException());
        }
        if (callback != null) {
            callback.onFailed(what, response);
        }
    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
