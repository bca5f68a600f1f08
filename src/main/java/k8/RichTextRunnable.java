package k8;

import app.checkout2.ResultCallback2;

/**
 * The app's own runnables, which compiled code merged under this name; the mode picks one: 2 hands
 * a product page's converted rich text (the response) to its callback as a success.
 */
public final class RichTextRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int mode;

    public RichTextRunnable(Object target, Object payload, int mode) {
        this.target = target;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 2) {
            ((ResultCallback2) target).onResult(true, payload);
        }
    }
}
