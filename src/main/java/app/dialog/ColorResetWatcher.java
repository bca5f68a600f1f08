/*
 * Text watcher whose onTextChanged recolors the text on every change, including changes made by
 * code; the before and after hooks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

import com.belrito.R;

// TextWatcher that resets the text color to gray when the user types
public class ColorResetWatcher implements TextWatcher {
    public final BelritoEditText editText;
    public final DialogHelper dialogHelper;

    public ColorResetWatcher(DialogHelper dialogHelper, BelritoEditText editText) {
        this.dialogHelper = dialogHelper;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The color is resolved through dialogHelper.context each time, so that context must stay
        // set for as long as the field can change.
        editText.setTextColor(dialogHelper.context.getResources().getColor(R.color.text_gray));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
