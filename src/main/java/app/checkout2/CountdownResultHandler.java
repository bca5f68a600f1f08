/*
 * Adapts ResultCallback2 to the countdown: each onResult posts a CountdownCompletion to the main
 * looper, carrying the shared counter, total, callback and success flag, and drops any extra
 * arguments.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.FlagCallback;

public class CountdownResultHandler implements ResultCallback2 {

    public final AtomicInteger counter;

    public final int total;

    public CountdownResultHandler(AtomicInteger atomicInteger, int total, FlagCallback resultCallback) {
        this.counter = atomicInteger;
        this.total = total;
        this.callback = resultCallback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... objArr) {
        // Posting to the main looper runs every increment and check on one thread, in the order
        // the results were posted.
        new Handler(Looper.getMainLooper()).post(new CountdownCompletion(this.counter, success, this.total, this.callback));
    }

    public final FlagCallback callback;
}
