/*
 * Finishes two kinds of request, chosen by action. Action 0 handles saving an order note; any
 * other value handles updating the email on the shipping screen. Each branch casts target to its
 * own type and reads success and args.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.DialogHelper;
import com.belrito.R;

public final class ResponseTask implements Runnable {
    public final int action;
    public final Object target;
    public final boolean success;
    public final Object[] args;

    public ResponseTask(Object target, boolean success, Object[] args, int action) {
        this.action = action;
        this.target = target;
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                CommonOrderNoteActivity activity = (CommonOrderNoteActivity) this.target;
                boolean success = this.success;
                Object[] args = this.args;
                activity.progressLayout.setVisibility(View.GONE);
                if (success) {
                    // -1 is Activity.RESULT_OK, which the screen that started this one with
                    // startActivityForResult receives on finish.
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    // Unlike the email branch, a null first element falls back to the generic text
                    // here.
                    String str =  (args == null || args.length <= 0 || args[0] == null) ? activity.getString(R.string.ann_error_has_occured) : (String) args[0];
                    new DialogHelper(activity).showWarningDialog(str, activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                }
                return;
            }
            default: {
                CommonShippingFragment.EmailUpdateCallback callback = (CommonShippingFragment.EmailUpdateCallback) this.target;
                boolean success = this.success;
                Object[] args = this.args;

                if (success) {
                    // The saved email is read from the input field, not from args, and is stored
                    // under the email preference key.
                    String email = String.valueOf(callback.outer.emailInput.getText());
                    BelritoApplication.instance.preferences.edit().putString("email", email).apply();
                    CommonShippingFragment fragment = callback.outer;
                    fragment.emailUpdated = true;
                    // Reloading the checkout web view follows the flag change, so code that reads
                    // emailUpdated during the reload sees true.
                    fragment.checkoutWebView.reload();
                } else {
                    // The dialog's button runs a MultiActionRunnable with action 1 on the same
                    // callback.
                    new DialogHelper(callback.outer.getBaseActivity()).showWarningDialog((args == null || args.length <= 0) ? callback.outer.getString(R.string.ann_error_has_occured) : (String) args[0], callback.outer.getString(R.string.button_title_ok).toUpperCase(), new MultiActionRunnable(callback, 1), false);
                }
                return;
            }
        }
    }
}
