/*
 * Click listener that runs a given action 500 ms after a click, scheduled through the owner's
 * dialog.
 */
package app.dialog;

import android.view.View;

public final class DelayedRunAfterClickListener
    implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;

    @Override
    public final void onClick(View view) {
        // The action is wrapped in a DelayedButtonAction and posted rather than run, so it
        // executes after this click returns.
        DialogCloseOrAppend.a(this.owner.dialogBuilder.dialog).postDelayed(new DelayedButtonAction(this.action, 3), 500);
    }

    public DelayedRunAfterClickListener(DialogHelper owner, Runnable action) {
        super();
        this.owner = owner;
        this.action = action;
    }
}

;
