package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;

import app.dialog.AppSettings;
import io.realm.m0_2;
import message.CartRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public final class CartLoadRunnable implements Runnable {
    public static final CartLoadRunnable INSTANCE = new CartLoadRunnable();

    @Override
    public final void run() {
        ArrayList cartItems = new ArrayList<>();
        // A non-empty filter id list limits loading to those ids. Null or empty loads every entry.
        if (AppSettings.getConfig(m0_2.T()).getFilterIds() != null && AppSettings.getConfig(m0_2.T()).getFilterIds().size() > 0) {
            cartItems.addAll(AppSettings.findByIds(m0_2.T(),
                    AppSettings.getConfig(m0_2.T()).getFilterIds()));
        } else {
            cartItems.addAll(AppSettings.findAll(m0_2.T()));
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
