package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.checkout2.ResultCallback2;
import app.model.Product;

/**
 * Whatever thread onResult is called on, the result and product are handled on the main thread by
 * ItemResultRunnable.
 */
public class MainThreadCallback2 implements ResultCallback2 {

    public final ResultCallback2 callback;
    public final Product product;

    public MainThreadCallback2(ResultCallback2 resultCallback2, Product product) {
        this.callback = resultCallback2;
        this.product = product;
    }

    @Override // ResultCallback2
    public void onResult(final boolean success, @Nullable final Object... results) {
        // Post the final callback invocation onto the main thread's Looper.
        new Handler(Looper.getMainLooper()).post(
                new ItemResultRunnable(success, results, callback, product)
        );
    }
}
