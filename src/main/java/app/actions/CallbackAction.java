package app.actions;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Map;

/**
 * Mode 1, the out-of-stock dialog's action: the basket takes the quantities that can still be had
 * (results[0], variant id to quantity; none drops the line), and the basket and its checkout are
 * shown anew.
 */
public final class CallbackAction implements Runnable {
    public final CommonBasketActivity.CheckoutValidationCallback host;
    public final Object[] results;
    public final int mode;

    public CallbackAction(CommonBasketActivity.CheckoutValidationCallback host, Object[] results, int mode) {
        this.host = host;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        Map<String, Integer> basket = BelritoApplication.instance.getBasket();
        for (Map.Entry<?, ?> line : ((Map<?, ?>) results[0]).entrySet()) {
            int available = Integer.parseInt(String.valueOf(line.getValue()));
            if (available > 0) {
                basket.put(String.valueOf(line.getKey()), available);
            } else {
                basket.remove(String.valueOf(line.getKey()));
            }
        }
        BelritoApplication.instance.saveBasket(basket);
        host.activity.refreshBasket();
        if (!BelritoApplication.instance.isBasketEmpty()) {
            host.activity.refreshTotals();
        }
    }
}
