/*
 * Handles a value returned from a WebView script run: it makes the shipping fragment's content
 * visible, and if that fragment was opened from checkout it also shows the checkout activity's
 * loading view, queues a BasketCheckoutReadyAction and saves the application's checkout URL.
 */
package app.callback;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;

import app.dialog.AppUtils;
import app.callbacks.BasketCheckoutReadyAction;

public class CheckoutReceiveCallback implements ValueCallback {
    public final ShippingWebViewClient.CheckoutWebHolder holder;

    public CheckoutReceiveCallback(ShippingWebViewClient.CheckoutWebHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceiveValue(Object value) {
        String result = (String) value;
        this.holder.outer.shippingFragment.contentLayout.setVisibility(View.VISIBLE);
        // Only the checkout path goes further. A plain Handler binds to the calling thread's
        // looper, and the 1000L delay runs the ready action one second later.
        if (this.holder.outer.shippingFragment.fromCheckout) {
            ((CommonCheckoutActivity) this.holder.outer.shippingFragment.getActivity()).loadingView.setVisibility(View.VISIBLE);
            (new Handler()).postDelayed(new BasketCheckoutReadyAction(this, 4), 1000L);
            AppUtils.saveCheckoutUrl(BelritoApplication.instance.checkoutUrl);
        }
    }
}
