package app.runnables;

import android.view.View;

import app.dialog.DialogHelper;
import com.belrito.R;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Mode 1: the address could not be set on the checkout; the address screen is usable again and
 * the error (args[0], or the general one) is shown. Mode 3: the shipping step's address can't be
 * saved to the customer (no customer token): the step goes on with it as it is.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final Object[] args;
    public final int mode;

    public ActivityRunnable(Object target, Object[] args, int mode) {
        this.target = target;
        this.args = args;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            ((CommonShippingFragment) target).proceedWithSelectedAddress();
            return;
        }
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
        activity.progressBar.setVisibility(View.GONE);
        activity.nextBtn.setEnabled(true);
        String message = args != null && args.length > 0 && args[0] instanceof String
                ? (String) args[0] : activity.getString(R.string.ann_error_has_occured);
        new DialogHelper(activity).showWarningDialog(message, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
