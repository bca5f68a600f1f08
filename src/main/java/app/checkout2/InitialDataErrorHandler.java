/*
 * Runnable that decides what happens after the initial-data request fails. It reports the error
 * with the response body and then takes one of three paths. On HTTP 401 or when the device is
 * offline it notifies the startup at once. While tryConsumeRetry for initialData returns true it
 * reloads. Otherwise it posts an InitialDataTask to the main looper with the error and status
 * code.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiException;
import app.tasks.InitialDataTask;
import app.dialog.AppUtils;

import java.util.Objects;

public final class InitialDataErrorHandler implements Runnable {

    public final /* synthetic */ AppStartup.PendingDataCallback owner;
    public final /* synthetic */ ApiException error;
    public final /* synthetic */ String body;
    public final /* synthetic */ int statusCode;

    @Override // java.lang.Runnable
    public final void run() {
        AppStartup.PendingDataCallback initialDataTask = this.owner;
        ApiException apiException = this.error;
        String response = this.body;
        int i = this.statusCode;
        // Throws NullPointerException for a null owner before anything is reported.
        Objects.requireNonNull(initialDataTask);
        RequestErrorReporter.reportRequestError("", apiException, "Acme", "/api/config/initial-data", response);
        // A 401 (unauthorized) or an offline device would fail the same way again, so neither case
        // spends a retry; the startup is told of the error directly.
        if (i == 401 || AppUtils.isOffline()) {
            AppStartup.notifyError(initialDataTask.appStartup, apiException, i);
            return;
        }
        if (initialDataTask.appStartup.tryConsumeRetry("initialData")) {
            AppStartup.loadInitialData(initialDataTask.appStartup, i);
            return;
        }
        AppStartup appInitializerTask = initialDataTask.appStartup;
        Objects.requireNonNull(appInitializerTask);
        // The fallback runs on the main thread; the trailing 1 is passed to InitialDataTask as
        // given.
        new Handler(Looper.getMainLooper()).post(new InitialDataTask(appInitializerTask, apiException, i, 1));
    }

    public InitialDataErrorHandler(AppStartup.PendingDataCallback initialDataTask, ApiException apiException, String str, int i) {
        this.owner = initialDataTask;
        this.error = apiException;
        this.body = str;
        this.statusCode = i;
    }
}
