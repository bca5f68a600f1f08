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
        // A non-empty filter id list limits loading to those ids. Null or empty loads every entry.
        if (AppSettings.getSettings(Realm.getDefaultInstance()).getFilterIds() != null && AppSettings.getSettings(Realm.getDefaultInstance()).getFilterIds().size() > 0) {
            cartItems.addAll(AppSettings.findByIds(Realm.getDefaultInstance(),
                    AppSettings.getSettings(Realm.getDefaultInstance()).getFilterIds()));
        } else {
            cartItems.addAll(AppSettings.findAll(Realm.getDefaultInstance()));
        }
        // Schedules SearchFilterEventRunnable on the main thread 150 ms later, as well as the
        // immediate event below.
        new Handler(Looper.getMainLooper()).postDelayed(SearchFilterEventRunnable.INSTANCE, 150L);
        // Set before the immediate event so its receivers see the ready flag.
        BelritoApplication.instance.searchFilterReady = true;
        EventBus.getDefault()
                .post(new CartRefreshEvent());
    }
}
