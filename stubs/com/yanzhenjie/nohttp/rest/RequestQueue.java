// Stand-in for NoHttp's request queue: requests run on worker threads and their results reach
// the listener on the main looper.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class RequestQueue {
    private final ExecutorService workers;
    private final Map<Request<?>, Future<?>> pending = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(int threads) {
        workers = Executors.newFixedThreadPool(threads);
    }

    /** Adds a request; a response code of 400 or more, or an exception, is a failure. */
    @SuppressWarnings("unchecked")
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        main.post(() -> listener.onStart(what));
        FutureTask<Void> task = new FutureTask<>(() -> {
            InitializationConfig config = NoHttp.getInitializeConfig();
            final RestResponse<String> response = config == null
                    ? new RestResponse<>(request, false, null, null, 0L, new IllegalStateException("NoHttp.initialize was not called"))
                    : config.execute(request);
            main.post(() -> {
                if (pending.remove(request) == null) {
                    return; // cancelled
                }
                // A code of 400 or more goes to onFailed here; NoHttp calls onSucceed for any
                // response without an exception.
                if (response.getException() == null && response.responseCode() < 400) {
                    listener.onSucceed(what, (Response<T>) response);
                } else {
                    listener.onFailed(what, (Response<T>) response);
                }
                listener.onFinish(what);
            });
        }, null);
        pending.put(request, task);
        workers.execute(task);
    }

    /** Cancels the pending requests that carry this sign. */
    public void cancelBySign(Object sign) {
        for (Map.Entry<Request<?>, Future<?>> entry : pending.entrySet()) {
            // Nothing outside this package sets sign, so it stays null and only cancelBySign(null)
            // matches; NoHttp sets it through setCancelSign.
            if (Objects.equals(entry.getKey().sign, sign)) {
                entry.getValue().cancel(true);
                pending.remove(entry.getKey());
            }
        }
    }

    public void stop() {
        workers.shutdownNow();
    }
}
