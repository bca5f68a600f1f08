/*
 * Runnable whose mode picks one of five follow-up actions on a target cast to the matching type.
 * It can restore a sign-up or shipping screen after loading, notify an ActionCallback with nulls,
 * run a wrapped Runnable, or clear a checkout web client's alipayReturned flag.
 */
package app.callbacks;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.CheckoutWebViewClient2;
import app.event.ActionCallback;

public final class MultiActionRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public MultiActionRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                CommonSignUpActivity activity = (CommonSignUpActivity) target;
                activity.signUpButton.setEnabled(true);
                // 8 is View.GONE, which hides the loading overlay once the button is usable again.
                activity.loadingView.setVisibility(8);
                return;
            }
            case 1: {
                CommonShippingFragment.EmailUpdateCallback state = (CommonShippingFragment.EmailUpdateCallback) target;
                // The fragment must be hosted by a CommonCheckoutActivity, or the cast of its
                // activity fails.
                state.outer.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) state.outer.getActivity()).loadingView.setVisibility(8);
                return;
            }
            case 2: {
                ((ActionCallback) target).onLoaded(null, null);
                return;
            }
            case 3: {
                ((Runnable) target).run();
                return;
            }
            // Any mode other than 0 to 3 lands here.
            default: {
                CheckoutWebViewClient2 client = (CheckoutWebViewClient2) target;
                client.alipayReturned = false;
            }
        }
    }
}
