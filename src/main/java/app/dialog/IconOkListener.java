package app.dialog;

import android.view.View;

/**
 * The icon dialog's button (mode 0): closes the dialog, then runs its action, if any.
 */
public final class IconOkListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;
    public final int mode;

    public IconOkListener(DialogHelper dialogHelper, Runnable action, int mode) {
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
