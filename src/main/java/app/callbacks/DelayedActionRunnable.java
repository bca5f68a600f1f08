/*
 * Runs one of four small UI actions, chosen by action code, wherever it is posted. These are
 * re-enabling the login button, showing an error warning from the review list, re-enabling the
 * shipping continue button while hiding the checkout loading overlay, or finishing the target
 * activity together with its affinity. Every code above 2 takes the last path.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.DialogHelper;

import com.belrito.R;

public final class DelayedActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public DelayedActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                ((CommonLoginActivity) this.target).loginButton.setEnabled(true);
                return;
            case 1:
                ReviewListAdapter adapter = (ReviewListAdapter) this.target;
                // The OK label is upper-cased before display, and no action is attached to the
                // button.
                new DialogHelper(adapter.context).showWarningDialog(
                    adapter.context.getString(R.string.ann_error_has_occured),
                    adapter.context.getString(R.string.button_title_ok).toUpperCase(),
                    null,
                    false
                );
                return;
            case 2:
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                fragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) fragment.getActivity()).loadingLayout.setVisibility(View.GONE);
                return;
            default:
                ((Activity) this.target).finishAffinity();
                return;
        }
    }
}
