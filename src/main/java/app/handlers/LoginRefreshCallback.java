package app.handlers;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.EventPostRunnable;
import app.checkout2.ResultCallback2;

/**
 * The chats' answer after a login opened from a page (LoginResultRunnable): the customer has
 * changed, which ProfileRefreshEvent tells on the main thread, so the page the login was opened for
 * shows.
 */
public final class LoginRefreshCallback implements ResultCallback2 {
    public static final LoginRefreshCallback INSTANCE = new LoginRefreshCallback();

    @Override
    public void onResult(boolean success, Object... results) {
        new Handler(Looper.getMainLooper()).post(EventPostRunnable.PROFILE_EVENT);
    }
}
