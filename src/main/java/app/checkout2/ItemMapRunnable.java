/*
 * Continues a chain started by MapCallbackDispatcher, which posts it to the main thread. On
 * success it saves the items and routes the outcome through a ResultCallbackDispatcher built from
 * the map and listener; on failure it tells the listener false directly.
 */
package app.checkout2;

import java.util.HashMap;
import java.util.List;

import app.dialog.AppSettings;
import app.dialog.BooleanCallback;

public final class ItemMapRunnable implements Runnable {
    public final boolean success;
    public final List items;
    public final HashMap map;
    public final BooleanCallback listener;

    @Override
    public final void run() {
        boolean success = this.success;
        List items = this.items;
        HashMap map = this.map;
        BooleanCallback listener = this.listener;
        if (success) {
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            try {
                AppSettings.saveItems(items, new ResultCallbackDispatcher(map, listener));
            } finally {
                // The finally block closes the Realm instance even when saveItems throws.
                realm.close();
            }
        } else {
            listener.onResult2(false);
        }
    }

    public ItemMapRunnable(boolean success, List items, HashMap map, BooleanCallback listener) {
        this.success = success;
        this.items = items;
        this.map = map;
        this.listener = listener;
    }
}
