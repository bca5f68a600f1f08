/*
 * Stores a synced list in AppSettings and passes it to the callback: the list from args[0] on
 * success, and the fallback list otherwise. The callback always receives true.
 */
package app.dialog;

import java.util.List;

import app.checkout2.ResultCallback2;

public final class SyncResultRunnable
    implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback2 callback;
    public final List list;

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] args = this.args;
        ResultCallback2 callback = this.callback;
        List list = this.list;
        if (success) {
            // args[0] must be a List on success, or the cast throws before anything is stored.
            AppSettings.setList((List) args[0]);
            callback.onResult(true, args[0]);
        } else {
            AppSettings.setList(list);
            callback.onResult(true, list);
        }

    }

    public SyncResultRunnable(boolean success, Object[] args, ResultCallback2 callback, List list) {
        super();
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.list = list;
    }
}

;
