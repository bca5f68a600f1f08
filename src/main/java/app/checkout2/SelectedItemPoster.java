package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.dialog.BooleanCallback;

/**
 * Ignores the success flag. It always posts postProductIdEvent with the captured position and items
 * to the main thread.
 */
public final class SelectedItemPoster implements BooleanCallback {
    public final int position;
    public final List items;

    @Override
    public final void onResult2(boolean success) {
        int position = this.position;
        List items = this.items;
        new Handler(Looper.getMainLooper()).post(() -> AppStartup.postProductIdEvent(position, items));
    }

    public SelectedItemPoster(int position, List items) {
        this.position = position;
        this.items = items;
    }
}
