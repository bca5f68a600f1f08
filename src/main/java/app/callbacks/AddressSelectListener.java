/*
 * Serves two unrelated click actions, chosen by the type code, and the three Object fields mean
 * different things for each. Type 0 marks an address row as chosen: it sets that row's check icon,
 * stores the address on the activity and on the application instance, records the address id, and
 * then rebinds the list. Any other type closes a dialog, and it hides the soft keyboard first when
 * an edit text is given.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.view.BelritoEditText;

import app.dialog.DialogHelper;
import com.belrito.R;
import storefront.OrderData;

import java.util.Objects;

public final class AddressSelectListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 selects an address, and every other value dismisses a
     * dialog. The casts there throw ClassCastException if target, first and second don't fit the
     * chosen branch.
     */
    public final int type;
    public final Object target;
    public final Object first;
    public final Object second;

    public AddressSelectListener(Object target, Object first, Object second, int type) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
                CommonChooseAdressActivity.AddressAdapter.AddressViewHolder holder = (CommonChooseAdressActivity.AddressAdapter.AddressViewHolder) this.first;
                OrderData.CustomerInfo info = (OrderData.CustomerInfo) this.second;
                Objects.requireNonNull(adapter);
                holder.checkIcon.setImageDrawable(adapter.activity.getResources().getDrawable(R.drawable.selected));
                adapter.activity.selectedAddress = info;
                // The address is stored on the application instance as well as on the activity, so
                // code outside this activity can read the choice.
                BelritoApplication.instance.selectedAddress = info;
                adapter.activity.selectedAddressId = info.getId();
                // The icon set above only touches this holder, so notifyDataSetChanged rebinds
                // every row once all the selection fields are updated.
                adapter.notifyDataSetChanged();
                break;
            default:
                DialogHelper dialogHelper = (DialogHelper) this.target;
                BelritoEditText editText = (BelritoEditText) this.first;
                AlertDialog dialog = (AlertDialog) this.second;
                // The helper's context must be an Activity, or this cast fails before the dialog
                // is dismissed.
                InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) dialogHelper.context)
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // With a null edit text the keyboard step is skipped, and only the dismissal runs.
                if (editText != null) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                dialog.dismiss();
                break;
        }
    }
}
