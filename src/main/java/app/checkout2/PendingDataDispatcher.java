/*
 * Ignores the success flag and the results and posts an OwnerNotifyTask to the main thread, so
 * pending data loads there whatever the outcome.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

public final class PendingDataDispatcher implements ResultCallback2 {
    public final AppStartup.PendingDataCallback pending;

    @Override
    public final void onResult(boolean success, Object[] results) {
        AppStartup.PendingDataCallback pending = this.pending;
        new Handler(Looper.getMainLooper()).post(new OwnerNotifyTask(pending));
    }

    public PendingDataDispatcher(AppStartup.PendingDataCallback pending) {
        this.pending = pending;
    }
}
