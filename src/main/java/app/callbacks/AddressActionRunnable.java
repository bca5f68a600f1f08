/*
 * Runs one of two unrelated actions, chosen by the type value given at construction. Type 0
 * deletes a saved address: it locks the address screen, builds a delete mutation and queues it on
 * the application's GraphQL client, and the response is routed to an AuthenticateCallback. Every
 * other type shows a warning dialog on a shipping fragment. The confirm button of the delete
 * question in AddressDeleteRunnable runs this class with type 0.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.checkout2.DataCallback;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import storefront.GraphCall;
import app.callback.ShippingErrorClickListener;
import mutation.AddressDeleteDefinition;
import graphql.query.StringValue;
import com.belrito.R;
import storefront.OrderData;

public final class AddressActionRunnable implements Runnable {
    public final Object target;
    public final Object payload;
public final int type;
    /**
     * The type must match what target and payload really hold. A mismatch fails with
     * ClassCastException when run() is called.
     */
    public AddressActionRunnable(Object target, Object payload, int type) {this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
switch (type) {
    case 0:
        CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) target;
        OrderData.CustomerInfo customer = (OrderData.CustomerInfo) payload;
        CommonChooseAdressActivity activity = adapter.activity;
        // The next button is disabled and the progress bar shown before the request goes out, and
        // nothing here undoes either of them.
        activity.nextBtn.setEnabled(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        StringValue addressId = customer.getId();
        String accessToken = activity.accessToken;
        AuthenticateCallback ca = new AuthenticateCallback(adapter);
        // The mutation carries the chosen address id together with the activity's access token.
        OrderData.ApiRequest req = OrderData.mutation(AppUtils.getDirectives(), new AddressDeleteDefinition(addressId, accessToken));
        GraphCall call = BelritoApplication.instance.getGraphClient().mutateGraph(req);
        // DataCallback pairs the request with the callback, so the enqueued result reaches the
        // AuthenticateCallback built for this adapter.
        DataCallback datacall = new DataCallback(req, ca);
        ((GraphCall) call).enqueue(datacall);
        return;
    default:
    
        CommonShippingFragment fragment = (CommonShippingFragment) target;
        Object[] messages = (Object[]) payload;
        DialogHelper helper =  new DialogHelper(fragment.getFragmentContext());
                String title;
                // A null or empty array falls back to the generic error text. For example, {"Zip
                // invalid"} gives the title "Zip invalid".
                if (messages != null && messages.length > 0)
                    title = (String) messages[0];
                else
                    title = fragment.getString(R.string.ann_error_has_occured);
                helper.showWarningDialog(title, fragment.getString(R.string.button_title_ok).toUpperCase(), new ShippingErrorClickListener(fragment, 5), false);
        return;}
    }
}
