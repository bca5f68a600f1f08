/*
 * Reacts to a basket checkbox. Checking adds the activity's optionId through the application
 * instance, and unchecking removes the cart item with that id. In both cases the basket is
 * refreshed first and the totals after.
 */
package app.callbacks;

import android.widget.CompoundButton;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

public final class BasketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CommonBasketActivity activity;
    
    public BasketCheckedChangeListener(CommonBasketActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean refreshOnResume) {
        CommonBasketActivity activity = this.activity;
        if (refreshOnResume) {
            BelritoApplication.instance.addOption(activity.optionId);
            activity.refreshBasket();
        }
        else {
            BelritoApplication.instance.removeCartItem(activity.optionId);
            activity.refreshBasket();
        }
        activity.refreshTotals();
    }
}
