/*
 * Runnable for the main thread that settles an AppConfig request. It saves either the received
 * config or the fallback one with AppSettings.setConfig, then passes that same config on to the
 * wrapped callback.
 */
package app.dialog;

import app.model.AppConfig;
import app.checkout2.ResultCallback2;

public final class MainThreadResultRunnable implements Runnable {
    public final boolean success;
    public final Object[] data;
    public final ResultCallback2 callback;
    public final AppConfig model;

    public MainThreadResultRunnable(boolean success, Object[] data, ResultCallback2 callback, AppConfig model) {
        this.success = success;
        this.data = data;
        this.callback = callback;
        this.model = model;
    }

    @Override
    public final void run() {
        final boolean success = this.success;
        final Object[] data = this.data;
        final ResultCallback2 callback = this.callback;
        final AppConfig model = this.model;
        // Success stores and forwards data[0], which must be an AppConfig. Failure stores and forwards
        // the model given at construction. Both report true.
        if(success) {
            // A data[0] that is not an AppConfig throws ClassCastException, and an empty data
            // array throws before anything is stored.
            AppConfig newModel = (AppConfig) data[0];
            AppSettings.setConfig(newModel);
            callback.onResult(true, data[0]);
        } else {
            AppSettings.setConfig(model);
            callback.onResult(true, model);
        }
    }
}
