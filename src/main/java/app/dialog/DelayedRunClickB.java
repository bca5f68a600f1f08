package app.dialog;

import android.view.View;

import app.tasks.TaskRunnable;

public final class DelayedRunClickB implements View.OnClickListener {
    public final DialogHelper host;
    public final Runnable action;

    public DelayedRunClickB(DialogHelper host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper host = DelayedRunClickB.this.host;
        Runnable action = DelayedRunClickB.this.action;
        // Runs the action, wrapped in TaskRunnable with the value 5, 500 ms after the click via
        // DialogCloseOrAppend.a for the dialog; nothing is dismissed.
        DialogCloseOrAppend.a(host.dialogBuilder.dialog).postDelayed(new TaskRunnable(action, 5), 500L);
    }
}
