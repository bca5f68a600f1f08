package tasks;

import android.app.AlertDialog;

/** Work left for after a dialog: kind 3 closes the dialog the home screen asked its question in. */
public final class DeferredRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DeferredRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((AlertDialog) argument).dismiss();
        }
    }
}
