/*
 * Shows the error dialog for a failed live config load and routes the retry choice back to a
 * RetryCallback. Error code 0 gives a generic warning. Any other code gives a connection warning,
 * with an extra shop website button when the stored shop config has a non-empty website URL.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import app.actions.ActionRunnable;
import app.checkout.DeferredTask;
import app.dialog.AppSettings;
import app.dialog.DialogHelper;
import app.live.RetryCallback;
import com.belrito.R;

import com.belrito.base.activity.LiveConfigActivity;

public final class LiveConfigErrorRunnable implements Runnable {
    public final LiveConfigActivity activity;
    public final int errorCode;
    public final RetryCallback retryCallback;
    
    public LiveConfigErrorRunnable(LiveConfigActivity activity, int errorCode, RetryCallback retryCallback) {
        this.activity = activity;
        this.errorCode = errorCode;
        this.retryCallback = retryCallback;
    }
    
    @Override
    public void run() {
        LiveConfigActivity activity = this.activity;
        int errorCode = this.errorCode;
        final RetryCallback retryCallback = this.retryCallback;
        activity.progressBar.setVisibility(View.INVISIBLE);
        if (errorCode == 0) {
            // Both warning dialogs retry through GenericRunnable kind 2, which answers the
            // callback with YES.
            new DialogHelper(activity).showWarningDialog(activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.application_alert_button_title_try_again), new GenericRunnable(retryCallback, 2), false);
        }
        else if (hasShopWebsite()) {
            // This confirm dialog retries through DeferredTask kind 1, and its extra website
            // button runs ReviewCloseOrWebsiteAction kind 4.
            new DialogHelper(activity).showConfirmDialog(activity.getString(R.string.no_connection_500_pop_up), activity.getString(R.string.application_alert_button_title_try_again), new DeferredTask(retryCallback, 1), true, activity.getString(R.string.no_connection_shop_web), new ReviewCloseOrWebsiteAction(activity, 4));
        }
        else {
            new DialogHelper(activity).showWarningDialog(activity.getString(R.string.no_connection_500_pop_up), activity.getString(R.string.application_alert_button_title_try_again), new GenericRunnable(retryCallback, 2), false);
        }
    }

    /**
     * Opens the default Realm only to read the shop config, and closes it in finally so the
     * instance is released even if the lookup throws. A missing config and an empty URL both give
     * false.
     */
    private static boolean hasShopWebsite() {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        try {
            return AppSettings.getShopConfig(realm) != null && !TextUtils.isEmpty(AppSettings.getShopConfig(realm).getWebsiteUrl());
        } finally {
            realm.close();
        }
    }
}
