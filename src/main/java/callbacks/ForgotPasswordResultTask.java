package callbacks;

import android.view.View;

import com.belrito.R;
import com.belrito.base.activity.CommonForgotPasswordActivity;

import app.dialog.DialogHelper;
import app.dispatch.DispatchRunnable;

/**
 * The answer to the password-reset mail, on the UI thread: sent, the customer is told so and the
 * screen closes with the dialog; refused, the shop's message is shown.
 */
public final class ForgotPasswordResultTask implements Runnable {
    public final CommonForgotPasswordActivity activity;
    public final boolean success;
    public final Object[] results;

    public ForgotPasswordResultTask(CommonForgotPasswordActivity activity, boolean success, Object[] results) {
        this.activity = activity;
        this.success = success;
        this.results = results;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.sendButton.setEnabled(true);
        if (success) {
            new DialogHelper(activity).showSuccessDialog(activity.getString(R.string.forgot_password_alert_message_success), null,
                    new DispatchRunnable(activity, 2));
        } else {
            new DialogHelper(activity).showWarningDialog(results != null && results.length > 0 ? String.valueOf(results[0]) : "",
                    null, null, false);
        }
    }
}
