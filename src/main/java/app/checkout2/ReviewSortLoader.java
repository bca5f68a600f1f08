/*
 * Runnable that falls back to review-sort options cached in the startup preferences after a load
 * error. With no cached value it passes the error, the code and a RetryCallback to the load
 * listener, when one is set. Otherwise it logs an analytics event, parses the JSON into an
 * ArrayList and stores it on the application instance. It then removes reviewSort from the
 * startup's loadedSections and calls postOnMainThread.
 */
package app.checkout2;

import android.text.TextUtils;

import c4.RetryCallback;
import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;
import app.dialog.AnalyticsTracker;
import app.dialog.LoadListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ReviewSortLoader implements Runnable {

    public final /* synthetic */ AppStartup configManager;
    public final /* synthetic */ ApiException error;
    public final /* synthetic */ int errorCode;

    @Override // java.lang.Runnable
    public final void run() {
        AppStartup appInitializerTask = this.configManager;
        ApiException apiException = this.error;
        int i = this.errorCode;
        String string = appInitializerTask.preferences.getString("reviewSortJson", null);
        // TextUtils.isEmpty covers both a missing key (null) and an empty stored string.
        if (TextUtils.isEmpty(string)) {
            LoadListener listener = appInitializerTask.resultCallback;
            if (listener != null) {
                listener.onError(appInitializerTask, apiException, i, new RetryCallback(appInitializerTask));
                return;
            }
            return;
        }
        AnalyticsTracker.getInstance().logEvent("reviewSort");
        Type loadIndex = new CartItemListType(appInitializerTask).getType();
        // Gson builds the value from the Type supplied by CartItemListType, and the result is cast
        // to ArrayList before it is stored.
        ArrayList arrayList = (ArrayList) appInitializerTask.createGson().fromJson(string, loadIndex);
        BelritoApplication.instance.reviewSorts = arrayList;
        // The section is removed before postOnMainThread is called, so that call already sees
        // reviewSort gone from loadedSections.
        appInitializerTask.loadedSections.remove("reviewSort");
        appInitializerTask.postOnMainThread();
    }

    public ReviewSortLoader(AppStartup appInitializerTask, ApiException apiException, int i) {
        this.configManager = appInitializerTask;
        this.error = apiException;
        this.errorCode = i;
    }
}
