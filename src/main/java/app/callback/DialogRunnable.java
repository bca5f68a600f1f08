/*
 * Shows the outcome of an asynchronous result on the UI thread, with type choosing how target is
 * read. For type 0 the target is a profile fragment and success means the account was deleted: the
 * user is logged out and a success dialog is shown, otherwise a warning dialog is shown. For any
 * other type the target is a SmileResultCallback whose fragment reloads only on success.
 */
package app.callback;

import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import com.belrito.R;

import app.callbacks.EventPostRunnable;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;

import java.util.Objects;

import loyalty.listeners.SmileResultCallback;

public final class DialogRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final boolean success;

    public DialogRunnable(Object target, boolean success, int type) {
        this.type = type;
        this.target = target;
        this.success = success;
    }

    public final void run() {
        switch (this.type) {
            // ProfileResultCallback builds this case, passing its fragment and the success flag it
            // received.
            case 0: {
                CommonProfileFragment profileFragment = (CommonProfileFragment) this.target;
                boolean deleted = this.success;
                int requestCode = CommonProfileFragment.REQUEST_CODE;
                Objects.requireNonNull(profileFragment);
                if (deleted) {
                    AppUtils.logout();
                    new DialogHelper(profileFragment.getFragmentContext()).showSuccessDialog(profileFragment.getString(R.string.account_deletion_alert_message_success), null, EventPostRunnable.PROFILE_EVENT);
                } else {
                    (new DialogHelper(profileFragment.getFragmentContext())).showErrorDialog(profileFragment.getString(R.string.alert_title_warning), profileFragment.getString(R.string.ann_error_has_occured), null, null, false);
                }

                // The return stops the switch from falling into the default branch, which would
                // cast the profile fragment to SmileResultCallback and throw.
                return;
            }

            default: {

                SmileResultCallback callback = (SmileResultCallback) this.target;
                boolean validated = this.success;
                Objects.requireNonNull(callback);
                // A failed validation does nothing: no dialog and no reload.
                if (validated) {
                    SmileIOFragment loyaltyFragment = callback.fragment;
                    int requestCode = SmileIOFragment.REQUEST_CODE;
                    loyaltyFragment.reload();
                }
            }
        }
    }
}
