package app.checkout2;

import androidx.annotation.Nullable;

/**
 * Bridges ResultCallback2 to ServiceCallback. On success only the first value is forwarded, so
 * array must hold at least one element.
 */
public
class ResultAdapter implements ResultCallback2 {
    public final ServiceCallback callback;

    public
    ResultAdapter(final ServiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public
    void deliver(final boolean success, @Nullable @org.jetbrains.annotations.Nullable final Object... array) {
        if (success) {
            this.callback.onResult(true, array[0]);
        }
        else {
            this.callback.onResult(false);
        }
    }
}
