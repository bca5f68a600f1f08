/*
 * Click listener that runs a given action 500 ms after a click, scheduled through the owner's
 * dialog.
 */
package app.dialog;

import android.view.View;

import app.runner.RunnableTask;

public final class DelayedRunClickListener
    implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        // The action is wrapped in a RunnableTask and posted rather than run, so it executes after
        // this click returns.
        DialogCloseOrAppend.a(this.owner.dialogBuilder.dialog).postDelayed(new RunnableTask(this.action, 4), 500);
    }

    public DelayedRunClickListener(DialogHelper owner, Runnable action) {
        super();
        this.owner = owner;
        this.action = action;
    }
}

;
