package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.callbacks.FiltersResultRunnable;
import app.checkout2.ResultCallback2;

/**
 * Posts each result to the main looper as a FiltersResultRunnable, so onResult returns before the
 * wrapped callback runs.
 */
public class MainThreadDispatcher implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List list;

    public MainThreadDispatcher(ResultCallback2 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean flag, @Nullable final Object... args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FiltersResultRunnable(flag, args, callback, list));
    }
}
