/*
 * Click listener that runs a given action 500 ms after a click, scheduled through the owner's
 * dialog.
 */
package app.dialog;

import android.view.View;

import app.runtime.DelayedRunnable;

public final class DelayedRunOnClickListener
    implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        // The action is wrapped in a DelayedRunnable and posted rather than run, so it executes
        // after this click returns.
        DialogCloseOrAppend.a(this.owner.dialogBuilder.dialog).postDelayed(new DelayedRunnable(this.action, 6), 500);
    }

    public DelayedRunOnClickListener(DialogHelper owner, Runnable action) {
        super();
        this.owner = owner;
        this.action = action;
    }
}

;
