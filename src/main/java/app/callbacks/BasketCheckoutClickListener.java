/*
 * Starts checkout from the basket. It shows the progress layout, then either reports failure at
 * once or sends a customer query whose outcome reaches BasketRefreshCallback2. With no network,
 * the callback gets false and the no-internet message as its only result. With no customer, it
 * gets false and an empty array.
 */
package app.callbacks;

import android.view.View;

import app.checkout2.ServiceCallbackHandler;
import storefront.OrderData;
import app.dialog.AppUtils;
import storefront.GraphCall;
import com.belrito.R;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import app.checkout2.CustomerQueryCallbacks;

public final class BasketCheckoutClickListener implements View.OnClickListener {
    public final CommonBasketActivity activity;
    public final String couponCode;
    public final String currency;
    
    public BasketCheckoutClickListener(CommonBasketActivity activity, String couponCode, String currency) {
        this.activity = activity;
        this.couponCode = couponCode;
        this.currency = currency;
    }
    
    @Override
    public void onClick(View view) {
        final CommonBasketActivity activity = this.activity;
        final String couponCode = this.couponCode;
        final String currency = this.currency;
        activity.progressLayout.setVisibility(View.VISIBLE);
        final BasketRefreshCallback2 callback = new BasketRefreshCallback2(activity, couponCode, currency);
        // The callback is built before these checks so that all three paths report to the same
        // handler.
        if (!AppUtils.isNetworkAvailable(activity)) {
            callback.onResult(false, new Object[] { BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content) });
            return;
        }
        // A null customer ends here with false, so BasketRefreshCallback2 only posts its ready
        // action and never posts BasketLoginRunnable for this path.
        if (BelritoApplication.instance.customer == null) {
            callback.onResult(false, new Object[0]);
            return;
        }
        // The customer query uses the current access token and completes asynchronously through
        // ServiceCallbackHandler.
        final OrderData.QueryBuilder request = OrderData.query(AppUtils.getDirectives(), CustomerQueryCallbacks.k);
        ((GraphCall)BelritoApplication.instance.getGraphClient().queryGraph(request)).enqueue(new ServiceCallbackHandler(request, callback));
    }
}
