package app.dispatch;

import com.belrito.base.fragment.CommonEditProfileFragment;

import app.live.RetryCallback;

/**
 * The app's own runnables;
 * the mode picks one: 1 answers a failed launch step's "try again" ("YES"), 3 closes the profile
 * form once its saved dialog is confirmed.
 */
public final class RetryOrCloseProfileAction implements Runnable {
    public final Object target;
    public final int mode;

    public RetryOrCloseProfileAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ((RetryCallback) target).respond("YES");
        } else if (mode == 3) {
            ((CommonEditProfileFragment) target).requireActivity().finish();
        }
    }
}
