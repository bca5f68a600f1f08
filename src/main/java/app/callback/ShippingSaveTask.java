/*
 * Finishes an address edit reached from the account screen. On success it tracks the edit with the
 * user's email, sets the checkout activity's returnPage to MY_ACCOUNT, stores args[0] as the
 * customer on both the fragment and the application, and navigates back. On failure it posts
 * LoginResultRunnable mode 2 with args.
 */
package app.callback;

import android.text.TextUtils;

import app.callbacks.LoginResultRunnable;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.OrderData;
import app.dialog.EventTracker;

import app.model.UserProfile;

public final class ShippingSaveTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean flag;
    public final UserProfile profile;
    public final Object[] args;

    public ShippingSaveTask(CommonShippingFragment fragment, boolean flag, UserProfile profile, Object[] args) {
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
            // A null or empty email is tracked as an empty string.
            String userEmail = !TextUtils.isEmpty(profile.getEmail()) ? profile.getEmail() : "";
            EventTracker.getInstance().trackAddressEdited(userEmail);
            // The OrderAdapterTask shipping branch clears returnPage instead, so this value is
            // what sets the account path apart.
            fragment.checkoutActivity.returnPage = "MY_ACCOUNT";
            // On success args[0] must be an OrderData.CustomerInfo.
            fragment.customer = BelritoApplication.instance.customer = (OrderData.CustomerInfo) args[0];
            // If the fragment is detached, the customer is still saved but no back navigation
            // happens.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LoginResultRunnable(fragment, args, 2));
        }
    }
}
