package app.checkout2;

import android.os.Handler;
import android.os.Looper;

/**
 * Ignores the success flag and the results. It always schedules loading of pending data on the
 * main looper.
 */
public final class PendingDataDispatcher implements Callback {
    public final CartManager.PendingDataCallback pending;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CartManager.PendingDataCallback pending = this.pending;
        new Handler(Looper.getMainLooper()).post(new OwnerNotifyTask(pending));
    }

    public PendingDataDispatcher(CartManager.PendingDataCallback pending) {
        this.pending = pending;
    }
}
