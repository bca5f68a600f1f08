/*
 * Finishes an address creation. On success it records the creation with two tracker calls and
 * clears returnPage, then either sets the customer directly or hands the new record on for a
 * follow-up fetch. On failure, if the fragment is attached, it posts FragmentAction mode 2 with
 * args.
 */
package app.callback;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.actions.FragmentAction;
import storefront.OrderData;
import app.checkout2.CheckoutApi;
import app.dialog.EventTracker;

import app.model.UserProfile;
import org.greenrobot.eventbus.EventBus;
import app.events.StepChangePoster;

public final class ShippingSelectTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean flag;
    public final UserProfile profile;
    public final Object[] args;

    public ShippingSelectTask(CommonShippingFragment fragment, boolean flag, UserProfile profile, Object[] args) {
        this.fragment = fragment;
        this.flag = flag;
        this.profile = profile;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean flag = this.flag;
        UserProfile profile = this.profile;
        Object[] args = this.args;
        if (flag) {
            String userEmail = !TextUtils.isEmpty(profile.getEmail()) ? profile.getEmail() : "";
            EventTracker.getInstance().trackAddressCreated(userEmail);
            // args[0] must be an OrderData.CustomerInfo. It is passed to the second tracker call
            // and later used as the customer.
            EventTracker.getInstance().trackAddressCreatedKlaviyo((OrderData.CustomerInfo) args[0]);
            fragment.checkoutActivity.returnPage = "";


            // With no customer yet, args[0] becomes the customer and StepChangePoster.b is called
            // with "shipping" and the default EventBus. Otherwise the record goes to
            // CheckoutApi.fetchCustomerOrders, and its FragmentResultCallback mode 1 leads to
            // FragmentUpdateTask, which stores args[0] as the customer and navigates back on
            // success.
            if (BelritoApplication.instance.customer == null) {
                BelritoApplication.instance.customer = (OrderData.CustomerInfo) args[0];
                StepChangePoster.b("shipping", EventBus.getDefault());
            } else {
                CheckoutApi.fetchCustomerOrders((OrderData.CustomerInfo) args[0], new FragmentResultCallback(fragment, args, 1));
            }

        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new FragmentAction(fragment, args, 2));
        }
    }
}
