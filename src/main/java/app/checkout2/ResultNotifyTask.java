/*
 * Runs on the main thread after MainThreadDispatcher posts it. On success it tells the application
 * that data has loaded and then passes true to the FlagCallback; otherwise it passes false.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import app.dialog.FlagCallback;

public final class ResultNotifyTask implements Runnable {
    public final boolean success;
    public final FlagCallback callback;

    public ResultNotifyTask(boolean success, FlagCallback callback) {
        this.success = success;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        FlagCallback callback = this.callback;
        if (success) {
            // notifyDataLoaded runs before the callback, so the application is already notified
            // when the callback runs.
            BelritoApplication.instance.notifyDataLoaded();
            callback.onResult(true);
        } else {
            callback.onResult(false);

        }
    }
}
