package app.http.client;

import android.content.Context;

import com.yodo1.sdk.kit.SdkLog;

import d.l.c.x.d_2;
import d.l.c.x.e_2;
import d.l.c.x.i_2;

/**
 * Forwards queue results to a ResultCallback. When the callback is null, results are dropped.
 */
public class CallbackDelegate<T> implements d_2<T> {
    private ResultCallback<T> callback;

    public CallbackDelegate(Context context, e_2<?> request, ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void a(int what, i_2<T> response) {
        if (callback != null) {
            callback.onSucceed(what, response);
        }
    }

    @Override
    public void b(int what, i_2<T> response) {

        // Any carried exception is logged before onFailed runs, even when no callback is set.
        if(response!=null&&response.d() != null){
            SdkLog.exceptionWithTag("HttpResponse", response.d());
        }
        if (callback != null) {
            callback.onFailed(what, response);
        }
    }

    @Override
    public void a(int what) {
    }

    @Override
    public void b(int what) {
    }
}
