package app.callbacks;

import app.dialog.BooleanCallback;

/** Hands a result to a BooleanCallback on the thread it is posted to. */
public final class BooleanCallbackRunnable implements Runnable {
    public final boolean result;
    public final BooleanCallback callback;

    public BooleanCallbackRunnable(boolean result, BooleanCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onResult2(result);
    }
}
