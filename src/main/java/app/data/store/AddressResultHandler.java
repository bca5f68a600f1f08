/*
 * Moves a customer result onto the activity's UI thread and flattens the customer's address edges
 * into a list. The list is stored on the activity and handed to AddressOrDialogRunnable, which is
 * run directly rather than posted.
 */
package app.data.store;

import com.belrito.base.activity.CommonChooseAdressActivity;

import java.util.ArrayList;

import app.callbacks.AddressOrDialogRunnable;
import app.checkout2.ResultCallback2;
import storefront.OrderData;

/**
 * The address book's addresses, shown on the main thread (AddressOrDialogRunnable 0); none or a
 * failure shows the empty book.
 */
public final class AddressResultHandler implements ResultCallback2 {
    public final CommonChooseAdressActivity activity;

    public AddressResultHandler(CommonChooseAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            // Failure, an empty results array or a customer with no addresses object all end in
            // onCustomerLoadFailed.
            if (!success || results == null || results.length == 0 || ((OrderData.ShopDetails) results[0]).getAddresses() == null) {
                activity.onCustomerLoadFailed();
                return;
            }
            ArrayList<OrderData.CustomerInfo> addresses = new ArrayList<>();
            for (OrderData.MailingAddressEdge edge : ((OrderData.ShopDetails) results[0]).getAddresses().getEdges()) {
                addresses.add(edge.getNode());
            }
            // The list is set on the activity before the runnable runs on this same thread.
            activity.shippingAddresses = addresses;
            new AddressOrDialogRunnable(activity, new Object[]{addresses}, 0).run();
        });
    }
}
