package app.dialog;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

public final class DismissDelayedClickListener implements View.OnClickListener {
    public final DialogHelper owner;
    public final Runnable action;

    public DismissDelayedClickListener(DialogHelper dialogHelper, Runnable runnable) {
        owner = dialogHelper;
        action = runnable;
    }

    /**
     * The dialog is dismissed first and the action runs 500 ms later. The context must be a
     * BelritoBaseActivity.
     */
    @Override
    public final void onClick(View view) {
        owner.dialogBuilder.dialog.dismiss();
        ((BelritoBaseActivity) owner.context).getHandler().postDelayed(action, 500L);
    }
}
