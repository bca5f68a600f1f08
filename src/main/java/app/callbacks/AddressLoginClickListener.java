/*
 * Handles two kinds of button tap, chosen by type. Type 0 opens a checkout-related screen from the
 * address chooser, and any other type checks the login form before calling login. The activity
 * given to the constructor is cast to CommonChooseAdressActivity or CommonLoginActivity only on
 * click, so each type must be paired with the matching activity or onClick throws
 * ClassCastException.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import com.belrito.R;

import app.dialog.AnalyticsTracker;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;

public final class AddressLoginClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public AddressLoginClickListener(BelritoBaseActivity belritoBaseActivity, int type) {
        this.type = type;
        this.target = belritoBaseActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                // The target class comes from AppUtils.getActivityClass("checkout", false), and
                // the "from" extra marks the launch as coming from address creation.
                Intent intent = new Intent(commonChooseAdressActivity, AppUtils.getActivityClass("checkout", false)).putExtra("from", "addressCreate");
                String str = commonChooseAdressActivity.source;
                // A null source skips this branch. Only the exact value MY_ACCOUNT records the
                // address_create screen and adds fromAccount=true to the intent.
                if (str != null && str.equals("MY_ACCOUNT")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    tracker.trackScreen("address_create", null);
                    intent.putExtra("fromAccount", true);
                }
                commonChooseAdressActivity.startActivity(intent);
                return;
            default:
                CommonLoginActivity commonLoginActivity = (CommonLoginActivity) this.target;
                AppUtils.hideKeyboard(commonLoginActivity);
                // The button is disabled before the checks so repeated taps cannot start a second
                // login. Every failed check below turns it back on, while the path that calls
                // login leaves it disabled.
                commonLoginActivity.loginButton.setEnabled(false);
                if (TextUtils.isEmpty(commonLoginActivity.emailText.getText()) || TextUtils.isEmpty(commonLoginActivity.passwordText.getText())) {
                    commonLoginActivity.loginButton.setEnabled(true);
                    // The both-empty case is tested first so it gets its own message. For example,
                    // email "a@b" with an empty password fails this test and the email test, and
                    // ends on the password warning.
                    if (TextUtils.isEmpty(commonLoginActivity.emailText.getText()) && TextUtils.isEmpty(commonLoginActivity.passwordText.getText())) {
                        new DialogHelper(commonLoginActivity).showWarningDialog(commonLoginActivity.getString(R.string.application_alert_message_please_fill), commonLoginActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        return;
                    } else if (TextUtils.isEmpty(commonLoginActivity.emailText.getText())) {
                        new DialogHelper(commonLoginActivity).showWarningDialog(commonLoginActivity.getString(R.string.login_alert_message_email_cannot_empty), commonLoginActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        return;
                    } else {
                        new DialogHelper(commonLoginActivity).showWarningDialog(commonLoginActivity.getString(R.string.login_alert_message_password_cannot_empty), commonLoginActivity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                        return;
                    }
                } else {
                    // Both fields are filled at this point, and login receives null for both of
                    // its arguments.
                    commonLoginActivity.login(null, null);
                    return;
                }
        }
    }
}
