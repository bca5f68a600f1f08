/*
 * Forwards a translation result to the wrapped callback on the main thread, saving a request
 * through AppSettings first. On success the TranslationRequest in results[0] is saved and passed
 * on; on failure the original order is saved and passed on instead, still reported as success.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.checkout2.ResultCallback2;
import app.model.TranslationRequest;

public class ProductUpdateCallback implements ResultCallback2 {

    public final ResultCallback2 callback;
    public final TranslationRequest order;

    public ProductUpdateCallback(ResultCallback2 resultCallback2, TranslationRequest weglotV2Order) {
        this.callback = resultCallback2;
        this.order = weglotV2Order;
    }

    @Override
    public void onResult(boolean success, final @Nullable Object... results) {
        // A new main-looper Handler is made per result, so onResult can be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    AppSettings.save((TranslationRequest)results[0]);
                    callback.onResult(true, results[0]);
                } else {
                    AppSettings.save(order);
                    callback.onResult(true, order);
                }
            }
        });
    }
}
