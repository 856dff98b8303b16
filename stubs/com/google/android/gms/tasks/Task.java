// Stand-in for Play services' Task: completes once, through complete(), the stand-ins' own
// entry. Its listeners run on the main looper, in the order they were added; a completion
// listener hears a failure too.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    /**
     * The activity is ignored; Play services drops an activity-scoped listener when that activity
     * stops.
     */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        whenComplete(() -> listener.onComplete(this));
        return this;
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    /** Completes the task, failed when exception is not null. */
    public void complete(Exception exception) {
        this.exception = exception;
        complete = true;
        waiting.forEach(main::post);
        waiting.clear();
    }

    private void whenComplete(Runnable listener) {
        if (complete) {
            main.post(listener);
        } else {
            waiting.add(listener);
        }
    }
}
