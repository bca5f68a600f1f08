/*
 * Click handler that dismisses the dialog held by the helper's current dialogBuilder, looked up at
 * click time, and then runs the action, which must be non-null.
 */
package app.dialog;

import android.view.View;

// Dismisses the current dialog, then runs the action
public class DismissAndRunListener implements View.OnClickListener {
    public final Runnable action;
    public final DialogHelper dialogHelper;

    public DismissAndRunListener(DialogHelper dialogHelper, Runnable action) {
        this.dialogHelper = dialogHelper;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        dialogHelper.dialogBuilder.dialog.dismiss();
        action.run();
    }
}
