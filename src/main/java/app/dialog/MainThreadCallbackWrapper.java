package app.dialog;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.checkout2.ResultCallback2;

public final class MainThreadCallbackWrapper implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List items;

    public MainThreadCallbackWrapper(ResultCallback2 callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void onResult(boolean success, Object[] objects) {
        final ResultCallback2 callback = this.callback;
        final List items = this.items;
        // Hands the result to SyncResultRunnable on the main thread, so the wrapped callback and
        // its list are always used there, whichever thread calls onResult.
        new Handler(Looper.getMainLooper()).post(new SyncResultRunnable(success, objects, callback, items));
    }
}
