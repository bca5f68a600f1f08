/*
 * Accepts a quantity typed into a dialog: only a whole number of at least 1 hides the keyboard,
 * dismisses the dialog and passes that number to the listener.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

public final class QuantityDialogClickListener implements View.OnClickListener {
    public final app.dialog.DialogHelper owner;
    public final com.belrito.base.view.BelritoEditText editText;
    public final AlertDialog dialog;
    public final OnIndexChangedListener callback;

    public QuantityDialogClickListener(app.dialog.DialogHelper dialogHelper, com.belrito.base.view.BelritoEditText belritoEditText, AlertDialog alertDialog, OnIndexChangedListener onIndexChangedListener) {
        owner = dialogHelper;
        editText = belritoEditText;
        dialog = alertDialog;
        callback = onIndexChangedListener;
    }

    @Override
    public final void onClick(View view) {
        // Empty text, non-numeric text such as "2.5", values below 1 and numbers outside int range
        // all leave the dialog open with no feedback, since the parse exception is swallowed.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            try {
                int quantity = Integer.parseInt(editText.getText().toString());
                if (quantity >= 1) {
                    ((InputMethodManager) ((Activity) owner.context).getSystemService("input_method"))
                            .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
                    // The dialog is dismissed before the callback, so the listener runs with it
                    // already closed.
                    callback.onIndexChanged(quantity);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
