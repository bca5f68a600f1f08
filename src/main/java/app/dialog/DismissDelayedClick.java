/*
 * Click listener that dismisses the helper's dialog at once and then, 500 ms later, runs the
 * stored runnable wrapped in TaskRunner with argument 1, posted through a new Handler on the main
 * looper.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.checkout2.TaskRunner;

public final class DismissDelayedClick implements View.OnClickListener {

    public final DialogHelper dialogHelper;
    public final Runnable runnable;

    public DismissDelayedClick(DialogHelper dialogHelper, Runnable runnable) {
        this.dialogHelper = dialogHelper;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View view) {
        DialogHelper dialogHelper = this.dialogHelper;
        Runnable runnable = this.runnable;
        dialogHelper.dialogBuilder.dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(runnable, 1), 500);
    }
}
