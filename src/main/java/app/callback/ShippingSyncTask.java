/*
 * Sends a customer address update when a token is present and refresh is set. It builds a
 * CustomerAddressUpdate from the code, the fragment's current customer and the address, wraps it
 * in a mutation with the AppUtils directives, and enqueues it with a CustomerAddressUpdateHandler
 * that reports to ShowLoadingAction mode 1. Otherwise, if the fragment is attached, it posts
 * ActivityRunnable mode 3 with args.
 */
package app.callback;

import app.callbacks.ShowLoadingAction;
import app.checkout2.CustomerAddressUpdateHandler;
import app.data.store.CustomerAddressUpdate;
import app.dialog.AppUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.GraphCall;
import storefront.OrderData;


import app.model.UserProfile;

import app.runnables.ActivityRunnable;

public final class ShippingSyncTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String token;
    public final boolean refresh;
    public final OrderData.AddressRequest address;
    public final String code;
    public final UserProfile profile;
    public final Object[] args;

    public ShippingSyncTask(CommonShippingFragment fragment, String token, boolean refresh, OrderData.AddressRequest address, String code, UserProfile profile, Object[] args) {
        this.fragment = fragment;
        this.token = token;
        this.refresh = refresh;
        this.address = address;
        this.code = code;
        this.profile = profile;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        String token = this.token;
        boolean refresh = this.refresh;
        OrderData.AddressRequest address = this.address;
        String code = this.code;
        UserProfile profile = this.profile;
        Object[] args = this.args;

        // Both conditions are needed. A null token, or a present token with refresh false, takes
        // the fallback branch.
        if (token != null && refresh) {
            // fragment.customer is read when run() executes, not when the task was built, so it
            // reflects any assignment made before then.
            CustomerAddressUpdate updateData = new CustomerAddressUpdate(
                    code,
                    fragment.customer,
                    address
            );
            OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), updateData);
            // ShowLoadingAction receives the profile, and mode 1 selects its behaviour.
            ShowLoadingAction callback = new ShowLoadingAction(fragment, profile, 1);
            GraphCall call = BelritoApplication.instance.getGraphClient().mutateGraph(request);
            CustomerAddressUpdateHandler handler = new CustomerAddressUpdateHandler(request, callback);
            ((GraphCall) call).enqueue(handler);
        } else if (fragment.getActivity() != null) {
            // args is passed unchanged to ActivityRunnable mode 3.
            fragment.getActivity().runOnUiThread(new ActivityRunnable(fragment, args, 3));
        }
    }
}
