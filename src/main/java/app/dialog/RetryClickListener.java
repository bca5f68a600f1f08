package app.dialog;

import android.view.View;

/**
 * The no-internet dialog's Try Again (mode 0): closes the dialog, then runs the retry, if any.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;
    public final int mode;

    public RetryClickListener(DialogHelper dialogHelper, Runnable action, int mode) {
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
