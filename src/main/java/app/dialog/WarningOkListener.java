package app.dialog;

import android.view.View;

/**
 * The warning dialog's button: closes the dialog, then runs its dismiss action, if any.
 */
public final class WarningOkListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;

    public WarningOkListener(DialogHelper dialogHelper, Runnable action) {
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
