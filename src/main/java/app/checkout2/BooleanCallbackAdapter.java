/*
 * Adapts a BooleanCallback to the ResultCallback2 interface by passing on only the success flag
 * and dropping any result values.
 */
package app.checkout2;

import androidx.annotation.Nullable;

import app.dialog.BooleanCallback;

public class BooleanCallbackAdapter implements ResultCallback2 {
    public final BooleanCallback listener;

    public BooleanCallbackAdapter(BooleanCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... results) {
        listener.onResult2(success);
    }
}
