// Stand-in for the HTTP library's request queue (obfuscated name h_2): requests run on worker
// threads and their results reach the listener on the main looper.
package d.l.c.x;

import android.os.Handler;
import android.os.Looper;

import d.l.c.m;
import d.l.c.q;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class h_2 {
    private final ExecutorService workers;
    private final Map<e_2<?>, Future<?>> pending = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public h_2(int threads) {
        workers = Executors.newFixedThreadPool(threads);
    }

    /** Adds a request; a response code of 400 or more, or an exception, is a failure. */
    @SuppressWarnings("unchecked")
    public <T> void c(final int what, final e_2<T> request, final d_2<T> listener) {
        main.post(() -> listener.a(what));
        FutureTask<Void> task = new FutureTask<>(() -> {
            m config = q.g();
            final j<String> response = config == null
                    ? new j<>(request, false, null, null, 0L, new IllegalStateException("q.f was not called"))
                    : config.execute(request);
            main.post(() -> {
                if (pending.remove(request) == null) {
                    return; // cancelled
                }
                if (response.d() == null && response.a() < 400) {
                    listener.a(what, (i_2<T>) response);
                } else {
                    listener.b(what, (i_2<T>) response);
                }
                listener.b(what);
            });
        }, null);
        pending.put(request, task);
        workers.execute(task);
    }

    /** Cancels the pending requests that carry this sign. */
    public void d(Object sign) {
        for (Map.Entry<e_2<?>, Future<?>> entry : pending.entrySet()) {
            if (Objects.equals(entry.getKey().sign, sign)) {
                entry.getValue().cancel(true);
                pending.remove(entry.getKey());
            }
        }
    }

    /** Stops the queue. */
    public void f() {
        workers.shutdownNow();
    }
}
