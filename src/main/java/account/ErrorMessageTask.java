package account;

import com.belrito.R;
import com.belrito.base.activity.CommonSignUpActivity;

import app.dialog.DialogHelper;

/**
 * A sign-up the shop refused (UiResultCallback mode 0): the form works again and the shop's
 * message, or the general one, is shown.
 */
public final class ErrorMessageTask implements Runnable {
    public final CommonSignUpActivity activity;
    public final Object[] results;
    public final int mode;

    public ErrorMessageTask(CommonSignUpActivity activity, Object[] results, int mode) {
        this.activity = activity;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        activity.loadingView.setVisibility(8);
        activity.signUpButton.setEnabled(true);
        String message = results != null && results.length > 0 && results[0] != null && !"".equals(results[0])
                ? String.valueOf(results[0]) : activity.getString(R.string.ann_error_has_occured);
        new DialogHelper(activity).showErrorDialog(activity.getString(R.string.alert_title_warning), message, null, null, false);
    }
}
