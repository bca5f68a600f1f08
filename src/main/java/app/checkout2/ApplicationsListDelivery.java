package app.checkout2;

import java.util.List;

import app.checkout2.ResultCallback2;

/**
 * The applications list, handed to the caller's callback on the main thread.
 */
public final class ApplicationsListDelivery implements Runnable {
    public final ResultCallback2 callback;
    public final List list;
    public final int mode;

    public ApplicationsListDelivery(ResultCallback2 callback, List list, int mode) {
        this.callback = callback;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public void run() {
        callback.onResult(true, list);
    }
}
