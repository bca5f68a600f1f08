/*
 * When flag is true, args[0] must be a List; it is stored in AppSettings and forwarded. Otherwise
 * the held list is stored and forwarded. In both cases the callback receives true.
 */
package app.dialog;

import java.util.List;

import app.checkout2.ResultCallback2;

public final class FlaggedResultRunnable implements Runnable {
    public final boolean flag;
    public final Object[] args;
    public final ResultCallback2 callback;
    public final List list;

    public FlaggedResultRunnable(boolean z, Object[] objArr, ResultCallback2 resultCallback2, List list) {
        flag = z;
        args = objArr;
        callback = resultCallback2;
        this.list = list;
    }

    @Override
    public final void run() {
        if (flag) {
            AppSettings.setList((List) args[0]);
            callback.onResult(true, args[0]);
        } else {
            AppSettings.setList(list);
            callback.onResult(true, list);
        }
    }
}
