package app.dialog;

import android.view.View;

public final class DelayedRunClickA implements View.OnClickListener {
    public final DialogHelper host;
    public final Runnable action;

    public DelayedRunClickA(DialogHelper host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper host = DelayedRunClickA.this.host;
        Runnable action = DelayedRunClickA.this.action;
        // Runs the action 500 ms after the click, posted through DialogCloseOrAppend.a for this dialog; the dialog
        // itself is not dismissed here.
        DialogCloseOrAppend.a(host.dialogBuilder.dialog).postDelayed(new com.appsflyer.internal.c(action, 2), 500L);
    }
}
