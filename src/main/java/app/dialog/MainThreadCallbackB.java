package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.checkout2.ResultCallback2;

public class MainThreadCallbackB implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List items;

    public MainThreadCallbackB(ResultCallback2 callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        // Passes the result, the data and the fallback list to SyncResultRunnable on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new SyncResultRunnable(success, data, callback, items));
    }
}
