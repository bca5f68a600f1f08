package app.dialog;

import android.view.View;

/**
 * The confirmation dialog's negative button: closes the dialog, then runs its action, if any.
 */
public final class NegativeActionListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;

    public NegativeActionListener(DialogHelper dialogHelper, Runnable action) {
        this.dialogHelper = dialogHelper;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialogHelper.dialogBuilder.dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
