/*
 * Runs one of two actions, chosen by the type value given at construction. Type 0 asks the user to
 * confirm the deletion of an address. Its title, message and button texts come from the
 * application's resources, and the title and buttons are uppercased. The confirm callback is an
 * AddressActionRunnable of type 0, which sends the delete request. Every other type passes the
 * payload string to the shipping fragment's showError.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.DialogHelper;
import com.belrito.R;
import storefront.OrderData;

public final class AddressDeleteRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int type;

    public AddressDeleteRunnable(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(type) {
            case 0:
                // Target must be the address adapter and payload the address to delete. The same
                // pair is handed on unchanged to the confirm action.
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
                OrderData.CustomerInfo address = (OrderData.CustomerInfo) this.payload;
                new DialogHelper(adapter.activity).showQuestionDialog(
            /*title*/ BelritoApplication.instance.getResources().getString(R.string.checkout_alert_title_address_delete).toUpperCase(),
            /*msg*/ BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_address_delete),
            /*callback*/ new AddressActionRunnable(adapter, address, 0),
            /*posButton*/ BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(),
            /*negButton*/ BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
                return;

            default:
            
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // Here payload must be a String. Any other type fails the cast.
                String errString = (String) payload;
                fragment.showError(errString);
                return;}
    }
}
