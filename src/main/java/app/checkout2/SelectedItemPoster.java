package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.dialog.BooleanCallback;

/**
 * Ignores the success flag. It always posts postSelectedItem with the captured position and items
 * to the main thread.
 */
public final class SelectedItemPoster implements BooleanCallback {
    public final int position;
    public final List items;

    @Override
    public final void onComplete(boolean success) {
        int position = this.position;
        List items = this.items;
        new Handler(Looper.getMainLooper()).post(() -> CartManager.postSelectedItem(position, items));
    }

    public SelectedItemPoster(int position, List items) {
        this.position = position;
        this.items = items;
    }
}
