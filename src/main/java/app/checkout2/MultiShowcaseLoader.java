/*
 * Runnable that falls back to the multi-showcase JSON cached in the startup preferences after a
 * load error. With no cached value it hands the error, the code and a RetryCallback to the
 * startup's load listener, if one is set. Otherwise it logs a showcase analytics event, parses the
 * JSON into a list with the startup's Gson and runs a ShowcaseSyncTask.
 */
package app.checkout2;

import android.text.TextUtils;

import app.callback.ShowcaseSyncTask;
import c4.RetryCallback;
import io.swagger.client.ApiException;
import app.dialog.AnalyticsTracker;
import app.dialog.LoadListener;

import java.lang.reflect.Type;
import java.util.List;

public final class MultiShowcaseLoader implements Runnable {

    public final /* synthetic */ AppStartup configManager;
    public final /* synthetic */ ApiException error;
    public final /* synthetic */ int errorCode;

    @Override // java.lang.Runnable
    public final void run() {
        AppStartup appInitializerTask = this.configManager;
        ApiException apiException = this.error;
        int i = this.errorCode;
        String string = appInitializerTask.preferences.getString("multiShowcaseJson", null);
        // TextUtils.isEmpty treats both a missing key (null) and an empty string as no cache.
        if (TextUtils.isEmpty(string)) {
            LoadListener listener = appInitializerTask.resultCallback;
            // With no listener set, the error is dropped and nothing else happens.
            if (listener != null) {
                listener.onError(appInitializerTask, apiException, i, new RetryCallback(appInitializerTask));
                return;
            }
            return;
        }
        AnalyticsTracker.getInstance().logEvent("showcase");
        Type loadIndex = new ShopifyTaskBase(appInitializerTask).getType();
        List list = (List) appInitializerTask.createGson().fromJson(string, loadIndex);
        // run is called directly rather than posted, so the sync happens on the thread that runs
        // this loader.
        new ShowcaseSyncTask(appInitializerTask, list, 1).run();
    }

    public MultiShowcaseLoader(AppStartup appInitializerTask, ApiException apiException, int i) {
        this.configManager = appInitializerTask;
        this.error = apiException;
        this.errorCode = i;
    }
}
