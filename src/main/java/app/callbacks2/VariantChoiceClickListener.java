/*
 * Handles two click kinds. Kind 0 toggles an option value in the outer VariantAdapter's selection.
 * Choosing a new value replaces any selected value with the same option name, while clicking a
 * value that is already selected posts a VariantDeselectedEvent and unselects it. In both cases
 * matchingVariants is reset and every row rebinds. Any other kind hides the soft keyboard for an
 * edit text and dismisses its dialog.
 */
package app.callbacks2;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.view.BelritoEditText;

import events.VariantDeselectedEvent;

import io.realm.RealmList;

import java.util.Iterator;

import app.model.Variant;

import app.dialog.DialogHelper;
import org.greenrobot.eventbus.EventBus;

public final class VariantChoiceClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object holder;

    public VariantChoiceClickListener(Object owner, Object item, Object holder,
                                      int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VariantAdapter.VariantItemAdapter owner = (VariantAdapter.VariantItemAdapter)this.owner;
                Variant item = (Variant)this.item;
                VariantAdapter.VariantItemAdapter.VariantItemHolder holder =
                        (VariantAdapter.VariantItemAdapter.
                                VariantItemHolder)this.holder;
                // Every click starts matchingVariants as a fresh empty list, so earlier matches
                // are discarded before the selection changes.
                owner.outer.matchingVariants = new RealmList<>();
                if (!owner.outer.selectedVariants.contains(item)) {
                    // Drop the value already chosen for the same option
                    RealmList variants =
                            owner.outer.selectedVariants;
                    // The loop stops right after the first removal, so the iterator is never
                    // advanced over the changed list; e.g. with Size=M and Color=Red selected,
                    // choosing Size=L removes only Size=M.
                    Iterator it = variants.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Variant variant = (Variant)it.next();
                        if (variant.getName().equals(item.getName())) {
                            owner.outer.selectedVariants.remove(variant);
                            // When that removal empties the selection, selectedValues is cleared
                            // as well so the two stay in step.
                            if (owner.outer.selectedVariants.size() == 0) {
                                owner.outer.selectedValues.clear();
                            }
                            break;
                        }
                    }
                    // The clicked option view is re-enabled and made fully opaque before
                    // setSelection marks it.
                    holder.optionView.setEnabled(true);
                    holder.optionView.setAlpha(1.0f);
                    owner.setSelection(item, true);
                    owner.refreshSelection();
                } else {
                    EventBus.getDefault().post(new VariantDeselectedEvent());
                    owner.setSelection(item, false);
                    owner.refreshSelection();
                }
                // notifyDataSetChanged rebinds every row, so each option reflects the new
                // selection and not only the clicked one.
                owner.notifyDataSetChanged();
                break;
            default:
                DialogHelper dialogHelper = (DialogHelper)this.owner;
                EditText editText = (BelritoEditText) this.item;
                AppCompatDialog alertDialog = (AlertDialog) this.holder;
                // dialogHelper.context must be an Activity for this cast to succeed.
                InputMethodManager imm =
                        (InputMethodManager) ((Activity) dialogHelper.context).
                                getSystemService("input_method");
                IBinder windowToken = editText.getWindowToken();
                // A null window token means the edit text is not attached to a window, so there is
                // no keyboard to hide.
                if (windowToken != null) {
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
                alertDialog.dismiss();
                break;
        }
    }
}
