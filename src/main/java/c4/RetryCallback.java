package c4;

import app.checkout2.AppStartup;

/**
 * The retry answer of a failed launch step: "YES" starts the launch again.
 */
public final class RetryCallback implements app.live.RetryCallback {
    public final AppStartup startup;

    public RetryCallback(AppStartup startup) {
        this.startup = startup;
    }

    @Override
    public void respond(String answer) {
        if ("YES".equals(answer)) {
            startup.start();
        }
    }
}
