/*
 * Handles two click actions, chosen by the type code. Type 0 removes a gift card: it shows the
 * progress layout and reports failure through a CallbackAdapter at once when the device is offline
 * or no customer is signed in. Otherwise it sends a mutation built from the card id, and the
 * response goes to RemoveGiftCardHandler. Any other type runs an address action on the UI thread
 * for the given address.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;

import app.checkout.CallbackAdapter;
import app.checkout2.RemoveGiftCardHandler;
import app.dialog.AppUtils;
import graphql.query.ResponseReader;
import graphql.query.StringValue;
import com.belrito.R;
import storefront.GraphCall;
import storefront.GraphClient;
import storefront.OrderData;

public final class CheckoutClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object item;

    /**
     * item is declared as a ResponseReader, but each branch casts it, to a gift card or to a
     * customer address.
     */
    public CheckoutClickListener(Object target, ResponseReader item, int type) {
        this.type = type;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                OrderData.GiftCard giftCard = (OrderData.GiftCard) item;
                // The layout is shown before the checks, so it is already visible when an offline
                // or signed-out failure is reported.
                activity.progressLayout.setVisibility(View.VISIBLE);
                StringValue id = giftCard.getId();
                CallbackAdapter callback = new CallbackAdapter(activity, 1);
                if (!AppUtils.isNetworkAvailable(activity)) {
                    // When offline, failure is reported with the no-internet message as the only
                    // argument, and no request is sent.
                    callback.onResult(false, new Object[]{BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content)});
                    return;
                }

                if (BelritoApplication.instance.customer == null) {
                    // When no customer is signed in, failure is reported with an empty argument
                    // array, so the callback gets no message.
                    callback.onResult(false, new Object[0]);
                } else {
                    GraphClient client = BelritoApplication.instance.getGraphClient();
                    OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), new CallbackAdapter(id, 5));
                    // The executed call must be a GraphCall, or the cast below throws.
                    GraphCall call = client.mutateGraph(request);
                    ((GraphCall) call).enqueue(new RemoveGiftCardHandler(request, callback, id));
                }
                break;
            default:
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
                OrderData.CustomerInfo info = (OrderData.CustomerInfo) item;
                // runOnUiThread makes the address action, with mode 0, run on the main thread
                // whichever thread this click arrives on.
                adapter.activity.runOnUiThread(new AddressActionRunnable(adapter, info, 0));
                break;
        }
    }
}
