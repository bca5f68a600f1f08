/*
 * Moves a boolean result onto the main thread by posting an ItemMapRunnable that carries the
 * result and the captured items, map and listener; that runnable then decides between saving and
 * reporting failure.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import app.dialog.BooleanCallback;

public final class MapCallbackDispatcher implements BooleanCallback {
    public final List items;
    public final HashMap map;
    public final BooleanCallback listener;

    @Override
    public final void onResult2(boolean success) {
        List items = this.items;
        HashMap map = this.map;
        BooleanCallback listener = this.listener;
        new Handler(Looper.getMainLooper()).post(new ItemMapRunnable(success, items, map, listener));
    }

    public MapCallbackDispatcher(List items, HashMap map, BooleanCallback listener) {
        this.items = items;
        this.map = map;
        this.listener = listener;
    }
}
