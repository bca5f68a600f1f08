package app.checkout2;

import app.dialog.FlagCallback;

/**
 * A loaded product is stored: the caller hears whether that worked.
 */
public final class ProductSavedCallback implements ResultCallback2 {
    public final FlagCallback callback;

    public ProductSavedCallback(FlagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        callback.onResult(success);
    }
}
