package app.checkout2;

import android.os.Handler;
import android.os.Looper;

/**
 * Told when a loaded article has been saved; passes the save's outcome and the article itself on
 * to the caller's callback, on the main thread.
 */
public final class UnwrapResultCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final Object item;

    public UnwrapResultCallback(ResultCallback2 callback, Object item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(success, item));
    }
}
