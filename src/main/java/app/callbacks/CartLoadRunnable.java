/*
 * Reads items from the default Realm and then notifies the UI. It loads by the stored filter ids
 * when there are any, and loads all items otherwise. After closing Realm it marks the
 * application's search filter as ready and posts a CartRefreshEvent at once. A second
 * CartRefreshEvent is scheduled 150 ms later on the main thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;

import app.dialog.AppSettings;
import io.realm.Realm;
import app.events.CartRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class CartLoadRunnable implements Runnable {
    public static final CartLoadRunnable INSTANCE = new CartLoadRunnable();

    @Override
    public final void run() {
        ArrayList cartItems = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        try {
            // A null or empty id list falls back to loading every item.
            if (AppSettings.getSettings(realm).getFilterIds() != null && AppSettings.getSettings(realm).getFilterIds().size() > 0) {
                cartItems.addAll(AppSettings.findByIds(realm,
                        AppSettings.getSettings(realm).getFilterIds()));
            } else {
                cartItems.addAll(AppSettings.findAll(realm));
            }
        } finally {
            realm.close();
        }
        new Handler(Looper.getMainLooper()).postDelayed(SearchFilterEventRunnable.INSTANCE, 150L);
        BelritoApplication.instance.searchFilterReady = true;
        EventBus.getDefault()
                .post(new CartRefreshEvent());
    }
}
