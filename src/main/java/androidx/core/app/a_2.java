package androidx.core.app;

import app.live.RetryCallback;

/**
 * The app's own runnables, which compiled code merged under this name (they are not AndroidX's);
 * the mode picks one: 2 answers a failed launch step's "try again" ("YES").
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int mode;

    public a_2(Object target, int mode) {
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
