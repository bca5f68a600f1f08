package app.tasks;

import app.checkout2.ResultCallback2;

/**
 * Passes a success flag and a tag on to a callback, on the thread that runs it.
 */
public final class CallbackResultTask implements Runnable {
    public final boolean success;
    public final String tag;
    public final ResultCallback2 callback;

    public CallbackResultTask(boolean success, String tag, ResultCallback2 callback) {
        this.success = success;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onResult(success, tag);
    }
}
