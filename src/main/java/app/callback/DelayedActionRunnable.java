package app.callback;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.AppUtils;
import app.checkout.DeferredTask;
import app.dialog.CheckoutWebViewClient2;
import app.dialog.DialogHelper;

import app.events.CartRefreshEvent2;

import java.util.Objects;
import org.greenrobot.eventbus.EventBus;

/**
 * type selects how target is cast and what runs: 0 for a profile fragment, 1 for a shipping
 * fragment, any other value for a CheckoutWebViewClient2.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int type;
    public final Object target;


    public DelayedActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    public final void run() {
        switch (this.type) {
            case 0: {
                CommonProfileFragment profileFragment = (CommonProfileFragment) this.target;
                int requestCode = CommonProfileFragment.REQUEST_CODE;
                Objects.requireNonNull(profileFragment);
                // Stored user data is cleared before the cart refresh is posted.
                AppUtils.logout();
                EventBus.getDefault().post(new CartRefreshEvent2());
                break;
            }

            case 1: {
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                // Re-enables the continue button and hides the progress overlay. The activity must
                // be a CommonCheckoutActivity.
                shippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) shippingFragment.getActivity()).progressLayout.setVisibility(View.GONE);
                break;
            }

            default: {
                CheckoutWebViewClient2 self = (CheckoutWebViewClient2) this.target;
                int noScrollStep = CheckoutWebViewClient2.DEFAULT_FLAG;
                Objects.requireNonNull(self);
                // The customer token and session are reset before the order's dialog opens.
                // busy is set only after it is shown.
                AppUtils.setCustomerToken(null);
                BelritoApplication.instance.resetSession();
                new DialogHelper(self.activity).showOrderSuccessDialog(new DeferredTask(self, 5));
                self.busy = true;
            }

        }
    }
}
