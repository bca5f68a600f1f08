/*
 * ResultCallback2 that moves the result onto the main thread. Each call posts a
 * MainThreadResultRunnable that holds the success flag, the data, the wrapped callback and the
 * fallback AppConfig given at construction.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.model.AppConfig;
import app.checkout2.ResultCallback2;

public class MainThreadModelCallback implements ResultCallback2 {
    public final ResultCallback2 callback;
    public final AppConfig model;

    public MainThreadModelCallback(ResultCallback2 callback, AppConfig model) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... data) {
        new Handler(Looper.getMainLooper()).post(new MainThreadResultRunnable(success, data, callback, model));
    }
}
