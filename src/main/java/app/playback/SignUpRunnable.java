/*
 * Runs one deferred action chosen by action, with payload cast to what that action needs. Action 0
 * returns at once. Action 1 finishes a sign-up on a CommonSignUpActivity. Any other value runs
 * payload as a Runnable when it is non-null.
 */
package app.playback;

import android.text.TextUtils;

import app.callbacks.CheckoutShippingCallback;
import app.checkout2.CheckoutApi;
import app.dialog.AnalyticsTracker;

import com.belrito.base.activity.CommonSignUpActivity;

public final class SignUpRunnable implements Runnable {
    public final int action;
    public final Object payload;

    public SignUpRunnable(Object obj, int i) {
        this.action = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Refreshed ExoPlayer's stream volume; ExoPlayer 2.19 keeps its StreamVolumeManager
                // private and updates the volume itself.
                return;
            case 1:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.payload;
                // A basket source logs a signup event and still finishes normally below, since the
                // loyalty check cannot match it.
                if (!TextUtils.isEmpty(commonSignUpActivity.source) && "basket".equals(commonSignUpActivity.source)) {
                    AnalyticsTracker.getInstance().logEvent("signup");
                }
                // A loyalty source sends the typed email and password to associateAddress with a
                // CheckoutShippingCallback and returns without the finish step here.
                if (!TextUtils.isEmpty(commonSignUpActivity.source) && commonSignUpActivity.source.equals("loyalty")) {
                    String valueOf = String.valueOf(commonSignUpActivity.emailInput.getText());
                    String valueOf2 = String.valueOf(commonSignUpActivity.passwordInput.getText());
                    CheckoutApi.associateAddress(valueOf, valueOf2, new CheckoutShippingCallback(commonSignUpActivity));
                    return;
                }
                // Any other source, including null or empty, finishes through SignUpFinishRunnable
                // with true, run via runOnUiThread.
                commonSignUpActivity.runOnUiThread(new app.callbacks.SignUpFinishRunnable(commonSignUpActivity, true));
                return;
            default:
                Runnable runnable = (Runnable) this.payload;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
