package app.callbacks;

import android.view.View;

import app.dialog.DialogHelper;

/**
 * A dialog button by mode: 1, the icon dialog's Cancel, closes the dialog.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public IndexedClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            ((DialogHelper) target).dialogBuilder.dialog.dismiss();
        }
    }
}
