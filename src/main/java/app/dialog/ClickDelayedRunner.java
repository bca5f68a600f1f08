/*
 * Click listener that leaves the dialog open, wraps the stored runnable in MultiActionRunnable
 * with argument 3, and posts it 500 ms after the click through the object that
 * DialogCloseOrAppend.a returns for the helper's dialog.
 */
package app.dialog;

import android.view.View;

import app.callbacks.MultiActionRunnable;

public final class ClickDelayedRunner implements View.OnClickListener {

    public final DialogHelper dialogHelper;
    public final Runnable runnable;

    public ClickDelayedRunner(DialogHelper dialogHelper, Runnable runnable) {
        this.dialogHelper = dialogHelper;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        DialogHelper dialogHelper = this.dialogHelper;
        Runnable runnable = this.runnable;

        DialogCloseOrAppend.a(dialogHelper.dialogBuilder.dialog).postDelayed(new MultiActionRunnable(runnable, 3), 500);
    }
}
