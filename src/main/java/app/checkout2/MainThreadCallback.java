package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import io.realm.RealmList;
import app.event.ActionCallback;
import storefront.OrderData;

/**
 * onResult may be called on any thread. Handler.post always queues CategorySearchRunnable on the
 * main looper, so it runs later even when onResult is already on the main thread.
 */
public final class MainThreadCallback implements ResultCallback2 {
    public final OrderData.CollectionNode request;
    public final RealmList list;
    public final ActionCallback listener;

    public MainThreadCallback(OrderData.CollectionNode request, RealmList list, ActionCallback listener) {
        this.request = request;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean success, Object[] values) {
        OrderData.CollectionNode request = this.request;
        RealmList list = this.list;
        ActionCallback listener = this.listener;
        (new Handler(Looper.getMainLooper())).post(new CategorySearchRunnable(success, request, values, list, listener));
    }
}
