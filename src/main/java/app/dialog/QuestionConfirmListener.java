package app.dialog;

import android.view.View;

/**
 * The question dialog's confirm button: closes the dialog, then runs the confirm action, if any.
 */
public final class QuestionConfirmListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;

    public QuestionConfirmListener(DialogHelper dialogHelper, Runnable action) {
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
