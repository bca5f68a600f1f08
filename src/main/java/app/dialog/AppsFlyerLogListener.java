/*
 * Receives the outcome of an AppsFlyer request and writes it to the Android info log under one
 * tag, adding the error code and description on failure.
 */
package app.dialog;

import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import org.jetbrains.annotations.NotNull;

public class AppsFlyerLogListener implements AppsFlyerRequestListener {
    public AppsFlyerLogListener(EventTracker activity) {

    }

    @Override
    public void onSuccess() {
        Log.i("appssflyer", "success");
    }

    @Override
    public void onError(int errorCode, @NonNull @NotNull String errorDesc) {
        Log.i("appssflyer", "error " + errorCode + " " + errorDesc);
    }
}
