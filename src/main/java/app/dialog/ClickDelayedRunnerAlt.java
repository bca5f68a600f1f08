package app.dialog;

import android.view.View;
import app.callbacks.AddressErrorOrEmptyPageAction;

/**
 * Like ClickDelayedRunner, the runnable is posted 500 ms after the click without dismissing the
 * dialog. Here it is wrapped in AddressErrorOrEmptyPageAction with argument 7.
 */
public final class ClickDelayedRunnerAlt implements View.OnClickListener {

    public final DialogHelper dialogHelper;
    public final Runnable runnable;

    public ClickDelayedRunnerAlt(DialogHelper dialogHelper, Runnable runnable) {
        this.dialogHelper = dialogHelper;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        DialogHelper dialogHelper = this.dialogHelper;
        Runnable runnable = this.runnable;

        DialogCloseOrAppend.a(dialogHelper.dialogBuilder.dialog).postDelayed(new AddressErrorOrEmptyPageAction(runnable, 7), 500);
    }
}
