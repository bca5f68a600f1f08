/*
 * Wraps a callback so that each result is posted to the main looper as a FlaggedResultRunnable
 * carrying the held list, so onResult returns before the wrapped callback runs.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.checkout2.ResultCallback2;

public class MainThreadCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final List list;

    public MainThreadCallback(ResultCallback2 callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void onResult(final boolean flag, @Nullable final Object... args) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new FlaggedResultRunnable(flag, args, callback, list));
    }
}
