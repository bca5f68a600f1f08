/*
 * Runnable that records one finished result in a shared AtomicInteger. When the count reaches
 * total, it tells the FlagCallback true, and a successful last result triggers notifyDataLoaded
 * first.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.concurrent.atomic.AtomicInteger;

import app.dialog.FlagCallback;

public final class CountdownCompletion implements Runnable {

    public final AtomicInteger counter;

    public final boolean success;

    public final int total;

    public final FlagCallback callback;

    public CountdownCompletion(AtomicInteger atomicInteger, boolean success, int total, FlagCallback resultCallback) {
        this.counter = atomicInteger;
        this.success = success;
        this.total = total;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        AtomicInteger counter = this.counter;
        boolean success = this.success;
        int total = this.total;
        FlagCallback callback = this.callback;
        // The callback fires once the last of the pending results has arrived
        counter.getAndIncrement();
        // The success flag only decides whether notifyDataLoaded runs; the callback receives true
        // in both branches. With total 3, the third run sees 3 and fires, and the first two runs
        // do nothing.
        if (success) {
            if (counter.get() == total) {
                BelritoApplication.instance.notifyDataLoaded();
                callback.onResult(true);
            }
        } else if (counter.get() == total) {
            callback.onResult(true);
        }
    }
}
