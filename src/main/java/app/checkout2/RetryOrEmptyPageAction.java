package app.checkout2;

import app.dialog.ResultCallback;
import app.live.RetryCallback;

/**
 * The app's own runnables; the mode picks one: 3 answers a failed launch step's "try again" ("YES"),
 * 6 tells a product list that its page failed to load (no items).
 */
public final class RetryOrEmptyPageAction implements Runnable {
    public final Object target;
    public final int mode;

    public RetryOrEmptyPageAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                ((RetryCallback) target).respond("YES");
                break;
            case 6:
                ((ResultCallback) target).onItemsLoaded(null, null, null, null, null, 0);
                break;
        }
    }
}
