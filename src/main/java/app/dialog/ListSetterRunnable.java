/*
 * Runnable that stores the captured list with AppSettings.setList and then reports true to the
 * callback, passing that same list as data.
 */
package app.dialog;

import java.util.List;

import app.checkout2.ResultCallback2;

public class ListSetterRunnable implements Runnable {
    public final List items;
    public final ResultCallback2 callback;

    public ListSetterRunnable(List items, ResultCallback2 callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppSettings.setList(items);
        callback.onResult(true, items);
    }
}
