package app.callbacks;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * The app's own runnable; mode
 * 2: the shop refused the login, which the login screen tells.
 */
public final class LoginFailedAction implements Runnable {
    public final Object target;
    public final int mode;

    public LoginFailedAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        ((CommonLoginActivity) target).onLoginFailed();
    }
}
