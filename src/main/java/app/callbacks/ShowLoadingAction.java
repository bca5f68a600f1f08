package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import app.callback.ShippingSaveTask;
import app.checkout2.ResultCallback2;
import app.model.UserProfile;
import app.runnables.ActivityRunnable;
import com.belrito.base.activity.CommonChooseAdressActivity;

/**
 * Mode 0 (ErrorCallback): the checkout's config asked for again after the address was set; on the
 * UI thread the address screen goes on to the page named by value, or shows the error. Mode 1
 * (ShippingSyncTask, value the stored user): the answer to saving the customer's edited address,
 * which ShippingSaveTask finishes on the UI thread.
 */
public final class ShowLoadingAction implements ResultCallback2 {
    public final Object target;
    public final Object value;
    public final int mode;

    public ShowLoadingAction(Object target, Object value, int mode) {
        this.target = target;
        this.value = value;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        if (mode == 1) {
            CommonShippingFragment fragment = (CommonShippingFragment) target;
            fragment.hostActivity.runOnUiThread(new ShippingSaveTask(fragment, success, (UserProfile) value, results));
            return;
        }
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
        if (success) {
            activity.runOnUiThread(() -> activity.continueWithAddress((String) value));
        } else {
            activity.runOnUiThread(new ActivityRunnable(activity, results, 1));
        }
    }
}
