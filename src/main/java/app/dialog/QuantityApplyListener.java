package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.base.view.BelritoEditText;

/**
 * The quantity dialog's Apply: hides the keyboard, closes the dialog and hands the entered quantity
 * to the listener (nothing when the field is empty).
 */
public final class QuantityApplyListener implements View.OnClickListener {
    public final DialogHelper dialogHelper;
    public final BelritoEditText editText;
    public final AlertDialog dialog;
    public final OnIndexChangedListener listener;

    public QuantityApplyListener(DialogHelper dialogHelper, BelritoEditText editText, AlertDialog dialog,
            OnIndexChangedListener listener) {
        this.dialogHelper = dialogHelper;
        this.editText = editText;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) dialogHelper.context)
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        dialog.dismiss();
        String quantity = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(quantity)) {
            listener.onIndexChanged(Integer.parseInt(quantity));
        }
    }
}
