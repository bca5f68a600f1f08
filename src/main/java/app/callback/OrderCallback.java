/*
 * Receives an order list result. If the fragment is still attached it posts an OrderAdapterTask to
 * the UI thread with the success flag, the returned values and the order it was built with. A
 * detached fragment drops the result.
 */
package app.callback;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.CommonOrderFragment;

import storefront.OrderData;
import app.checkout2.ResultCallback2;

public class OrderCallback implements ResultCallback2 {
    public final CommonOrderFragment fragment;
    public final OrderData.OrderResponse order;

    public OrderCallback(CommonOrderFragment fragment, OrderData.OrderResponse order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... values) {
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            OrderData.OrderResponse order = this.order;
            activity.runOnUiThread(new OrderAdapterTask(this, success, values, order));
        }
    }
}
