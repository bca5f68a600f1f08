/*
 * Toggles the shipping step's busy state on the UI. Mode 0 disables the continue button and shows
 * the checkout activity's progress bar; any other mode enables the button and hides the bar.
 */
package app.callback;

import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ProgressToggleRunnable implements Runnable {
    public final int mode;
    public final CommonShippingFragment fragment;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonShippingFragment shipping = this.fragment;
                shipping.continueButton.setEnabled(false);
                ((CommonCheckoutActivity) shipping.getActivity()).progressBar.setVisibility(View.VISIBLE);
                break;
            // Every mode other than 0 counts as the finished state, so 1, 2 or -1 all re-enable
            // the button.
            default:
                shipping = this.fragment;
                shipping.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) shipping.getActivity()).progressBar.setVisibility(View.GONE);
                break;
        }
    }

    public ProgressToggleRunnable(CommonShippingFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
