/*
 * A Runnable whose constructor fixes a mode. Mode 0 fills an order fragment's RecyclerView, and
 * mode 1 finishes an address edit in shipping. Both constructors store their inputs in shared
 * fields that run() casts back, so each branch assumes the types its constructor stored.
 * OrderCallback creates the mode 0 tasks, and success there means params holds the items to show.
 */
package app.callback;

import android.text.TextUtils;

import app.callbacks.ImageOrErrorRunnable;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.OrderData;
import app.model.UserProfile;

import java.util.List;

import app.dialog.EventTracker;

public final class OrderAdapterTask implements Runnable {
    /**
     * The value 0 comes from the OrderCallback constructor and 1 from the CommonShippingFragment
     * constructor. run() sends any value other than 0 to the shipping branch.
     */
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final Object data;
    public final Object[] args;

    /**
     * data holds the original order so the failure path can still show its items.
     */
    public OrderAdapterTask(OrderCallback callback, boolean flag, Object[] args, OrderData.OrderResponse order) {
        mode = 0;
        this.target = callback;
        this.flag = flag;
        this.args = args;
        this.data = order;
    }

    /**
     * data holds the user profile, used only for its email when tracking.
     */
    public OrderAdapterTask(CommonShippingFragment fragment, boolean flag, UserProfile profile, Object[] args) {
        mode = 1;
        this.target = fragment;
        this.flag = flag;
        this.data = profile;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                OrderCallback callback = (OrderCallback) this.target;
                boolean isSuccess = this.flag;
                Object[] params = this.args;
                OrderData.OrderResponse order = (OrderData.OrderResponse) this.data;
                // On success, params[0] must hold the order item list to show. The failure path
                // never reads params, so onResult(false) can be called with no values.
                if (isSuccess) {
                    callback.fragment.recyclerView.setAdapter(new OrderShopifyAdapter((List<OrderData.OrderItem>) params[0], callback.fragment.getActivity(), callback.fragment.emptyLayout));
                } else {
                    // Falls back to the items of the order the callback was built with. When
                    // OrderListTask calls onResult(false), these are the untranslated items.
                    callback.fragment.recyclerView.setAdapter(new OrderShopifyAdapter(order.getOrderItems(), callback.fragment.getActivity(), callback.fragment.emptyLayout));
                }
                return;
            default:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                boolean success = this.flag;
                UserProfile userProfile = (UserProfile) this.data;
                Object[] data = this.args;
                if (success) {
                    // A null or empty email is tracked as an empty string.
                    String userEmail = !TextUtils.isEmpty(userProfile.getEmail()) ? userProfile.getEmail() : "";
                    EventTracker.getInstance().trackAddressEdited(userEmail);
                    // Clearing returnPage and setting the customer on both the fragment and the
                    // application all happen before the back navigation.
                    fragment.checkoutActivity.returnPage = "";
                    // On success data[0] must be an OrderData.CustomerInfo.
                    fragment.customer = BelritoApplication.instance.customer = (OrderData.CustomerInfo) data[0];
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().onBackPressed();
                    }
                } else if (fragment.getActivity() != null) {
                    // On failure the args array goes to ImageOrErrorRunnable mode 1, and only if
                    // the fragment is attached.
                    fragment.getActivity().runOnUiThread(new ImageOrErrorRunnable(fragment, data, 1));
                }
        }
    }
}
