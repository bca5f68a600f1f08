package app.dialog;

import android.view.View;

import app.callbacks.GenericRunnable;

public final class DelayedRunClickC implements View.OnClickListener {
    public final DialogHelper host;
    public final Runnable action;

    public DelayedRunClickC(DialogHelper host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper host = DelayedRunClickC.this.host;
        Runnable action = DelayedRunClickC.this.action;
        // Runs the action, wrapped in GenericRunnable with the value 4, 500 ms after the click via
        // DialogCloseOrAppend.a for the dialog; nothing is dismissed.
        DialogCloseOrAppend.a(host.dialogBuilder.dialog).postDelayed(new GenericRunnable(action, 4), 500L);
    }
}
