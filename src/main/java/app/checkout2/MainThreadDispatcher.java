/*
 * Forwards a result to the main thread: every onResult posts a ResultNotifyTask that carries only
 * the success flag, so any values passed in are dropped.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.dialog.FlagCallback;

public class MainThreadDispatcher implements ResultCallback2 {

    public final FlagCallback callback;

    public MainThreadDispatcher(FlagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... result) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        FlagCallback callback = this.callback;
        mainHandler.post(new ResultNotifyTask(success, callback));
    }
}
