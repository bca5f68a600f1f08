package app.live;

import app.live.RetryCallback;

/**
 * The app's own runnables;
 * the mode picks one: 2 answers a failed launch step's "try again" ("YES").
 */
public final class RetryYesAction implements Runnable {
    public final Object target;
    public final int mode;

    public RetryYesAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            ((RetryCallback) target).respond("YES");
        }
    }
}
