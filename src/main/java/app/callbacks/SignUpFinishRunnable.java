/*
 * Ends a sign-up attempt by always hiding the loading view; only on success does it return a
 * result and close the activity.
 */
package app.callbacks;

import com.belrito.base.activity.CommonSignUpActivity;

public final class SignUpFinishRunnable implements Runnable {
    public final CommonSignUpActivity activity;
    public final boolean success;

    @Override
    public final void run() {
        CommonSignUpActivity context = this.activity;
        boolean ok = this.success;
        context.loadingView.setVisibility(8);
        if (ok) {
            // -1 is Activity.RESULT_OK. On failure the screen stays open for another try.
            context.setResult(-1);
            context.finish();
        }
    }

    public SignUpFinishRunnable(CommonSignUpActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }
}
