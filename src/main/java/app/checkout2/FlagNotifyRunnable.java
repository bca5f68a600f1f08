/*
 * Delivers a boolean outcome to a BooleanCallback through onResult2. When the outcome is true, it
 * first sets the application's dataSynced flag. A false outcome leaves the flag unchanged.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import app.dialog.BooleanCallback;

public final class FlagNotifyRunnable implements Runnable {
    public final boolean success;
    public final BooleanCallback listener;

    public FlagNotifyRunnable(boolean z, BooleanCallback booleanCallback) {
        this.success = z;
        this.listener = booleanCallback;
    }

    @Override
    public final void run() {
        boolean succeeded = this.success;
        BooleanCallback booleanCallback = this.listener;
        if (succeeded) {
            BelritoApplication.instance.dataSynced = true;
        }
        booleanCallback.onResult2(succeeded);
    }
}
