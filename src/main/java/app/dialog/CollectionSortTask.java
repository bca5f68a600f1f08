package app.dialog;

import android.view.View;

/**
 * The success dialog's OK: closes the dialog, then runs its dismiss action, if any.
 */
public final class CollectionSortTask implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final Runnable action;

    public CollectionSortTask(DialogHelper dialogHelper, Runnable action) {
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
