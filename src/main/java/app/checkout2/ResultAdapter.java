package app.checkout2;

import androidx.annotation.Nullable;

/**
 * Passes a result on to another ResultCallback2. On success only the first value is forwarded, so
 * array must hold at least one element.
 */
public
class ResultAdapter implements ResultCallback2 {
    public final ResultCallback2 callback;

    public
    ResultAdapter(final ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public
    void onResult(final boolean success, @Nullable @org.jetbrains.annotations.Nullable final Object... array) {
        if (success) {
            this.callback.onResult(true, array[0]);
        }
        else {
            this.callback.onResult(false);
        }
    }
}
