/*
 * Shows an error dialog on the preview configuration screen, choosing its text and buttons by mode
 * and by whether a shop website is stored. Mode 0 gives a generic error warning. Any other mode
 * gives the no-connection message: as a confirm dialog with an extra shop-website button when a
 * website URL exists, or as a plain warning otherwise. The try-again button wraps the retry
 * callback in GenericRunnable or DeferredTask.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.base.activity.PreviewConfigActivity;

import app.dialog.AppSettings;
import app.checkout.DeferredTask;
import app.dialog.DialogHelper;

import com.belrito.R;

import app.live.RetryCallback;

public class ConnectionErrorRunnable implements Runnable {

    public final int mode;
    public final RetryCallback callback;
    public final PreviewConfigActivity activity;

    public ConnectionErrorRunnable(PreviewConfigActivity activity, int mode, RetryCallback callback) {
        this.activity = activity;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.mode == 0) {
            new DialogHelper(this.activity.context).showWarningDialog(
                activity.getString(R.string.ann_error_has_occured),
                activity.getString(R.string.application_alert_button_title_try_again),
                new GenericRunnable(callback, 2),
                    false
            );
        }
        else
        if (hasShopWebsite()) {
            // This variant also passes a second label for the shop website and a separate action
            // for that button.
            new DialogHelper(this.activity.context).showConfirmDialog(
                activity.getString(R.string.no_connection_500_pop_up),
                activity.getString(R.string.application_alert_button_title_try_again),
                new DeferredTask(callback, 1),
                true,
                activity.getString(R.string.no_connection_shop_web),
                new com.google.android.exoplayer2.ui.b0_2(this, 1)
            );
        } else {
            new DialogHelper(this.activity.context).showWarningDialog(
                activity.getString(R.string.no_connection_500_pop_up),
                activity.getString(R.string.application_alert_button_title_try_again),
                new GenericRunnable(callback, 2),
                    false
            );
        }
    }

    /**
     * Opens the default Realm only for this lookup and closes it in finally, so the instance is
     * released even if reading the config throws; a missing config and an empty website URL both
     * count as no website.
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
