package app.event;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.HashMap;

import app.callbacks.CheckoutCallback;
import app.callbacks.CheckoutErrorRunnable;
import app.checkout2.ResultCallback2;

/**
 * The answer of a checkout made anew after the basket's checkout was lost: a new checkout goes on
 * as the first one would have (CheckoutCallback, which applies the kept codes); without one the
 * basket stays as it is, and CheckoutErrorRunnable shows the shop's message.
 */
public final class CheckoutRecreateAction implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final Object[] params;

    public CheckoutRecreateAction(CommonBasketActivity activity, Object[] params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (success) {
            activity.runOnUiThread(new CheckoutCallback(activity, true, false, results));
        } else {
            activity.runOnUiThread(activity::onCheckoutReady);
            // The shop's message (results[0]) as CheckoutErrorRunnable reads a refused checkout.
            HashMap<String, Object> answer = new HashMap<>();
            answer.put("error", false);
            answer.put("message", results.length > 0 ? results[0] : null);
            activity.runOnUiThread(new CheckoutErrorRunnable(activity, false, new Object[] {answer}));
        }
    }
}
