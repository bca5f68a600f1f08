/*
 * Refreshes the basket screen after an operation finishes. It ignores the success flag and the
 * results and reads the basket state from the application instead.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

public final class BasketRefreshCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;

    public BasketRefreshCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        if (BelritoApplication.instance.isBasketEmpty()) {
            commonBasketActivity.showEmptyBasket();
            commonBasketActivity.updateBasketView();
            return;
        }
        // For a non-empty basket, the first id the set's iterator yields is loaded with true. A
        // null set leaves the screen unchanged.
        Set<String> stringSet = BelritoApplication.instance.getBasketIds();
        if (stringSet != null) {
            commonBasketActivity.loadBasket((String) stringSet.stream().findFirst().get(), true);
        }
    }
}
