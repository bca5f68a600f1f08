package dispatch;

import android.view.View;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * The shipping step's answers on the main thread; the mode picks one: 2 a request failed (the step
 * works again and args[0], or the general message, is shown), 3 the checkout's shipping address
 * was saved (the step shows the checkout as it is now).
 */
public final class FragmentRunnable implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;
    public final int mode;

    public FragmentRunnable(CommonShippingFragment fragment, Object[] args, int mode) {
        this.fragment = fragment;
        this.args = args;
        this.mode = mode;
    }

    public FragmentRunnable(CommonShippingFragment fragment, int mode) {
        this(fragment, null, mode);
    }

    @Override
    public void run() {
        fragment.checkoutActivity.progressLayout.setVisibility(View.GONE);
        fragment.continueButton.setEnabled(true);
        if (mode == 2) {
            fragment.showError(args != null && args.length > 0 && args[0] != null
                    ? String.valueOf(args[0]) : fragment.getString(R.string.ann_error_has_occured));
        } else {
            fragment.updateViews();
        }
    }
}
