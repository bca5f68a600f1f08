package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Runs when the shipping step's error dialog is closed (modes 1, 2 and 5 alike): the step works
 * again.
 */
public final class ShippingErrorClickListener implements Runnable {
    public final CommonShippingFragment fragment;
    public final int mode;

    public ShippingErrorClickListener(CommonShippingFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        fragment.checkoutActivity.progressLayout.setVisibility(View.GONE);
        fragment.continueButton.setEnabled(true);
    }
}
