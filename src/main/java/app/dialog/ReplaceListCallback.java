/*
 * ResultCallback2 that, on the main thread, stores a list with AppSettings.setList and reports
 * true with that list to the wrapped callback. The list is data[0] on success, or the fallback
 * given at construction on failure.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

import app.checkout2.ResultCallback2;

public class ReplaceListCallback implements ResultCallback2 {

    public final ResultCallback2 callback;
    public final List items;

    public ReplaceListCallback(ResultCallback2 callback, List items)
    {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A failure is turned into success with the fallback list, so the wrapped callback
                // always receives true.
                if(success) {
                    // On success data must hold a List at index 0; otherwise the index or the cast
                    // throws on the main thread.
                    List newItems = (List) data[0];
                    AppSettings.setList(newItems);
                    callback.onResult(true, data[0]);
                } else {
                    AppSettings.setList(items);
                    callback.onResult(true, items);
                }
            }
        });
    }
}
