package app.dialog;

import android.view.View;

/**
 * The no-internet dialog's Cancel (mode 0): closes the dialog, then runs its action, if any. The
 * icon dialog's button (IconOkListener), Try Again (RetryClickListener) and the other dialogs' buttons do the same.
 */
public class CancelClickListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;
    public final int mode;

    public CancelClickListener(DialogHelper dialogHelper, Runnable action, int mode) {
        this.dialogHelper = dialogHelper;
        this.action = action;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialogHelper.dialogBuilder.dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
