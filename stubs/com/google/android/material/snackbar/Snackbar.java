// Stand-in for Material's Snackbar: its text shown as a long Toast.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    public static final int LENGTH_LONG = 0;
    private final Toast toast;
    private boolean shown;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, int textId, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), textId, Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
        shown = true;
    }

    /**
     * Stays true after the toast times out; Snackbar's isShown turns false once the bar is no
     * longer shown.
     */
    public boolean isShown() {
        return shown;
    }

    public void dismiss() {
        toast.cancel();
        shown = false;
    }
}
