/*
 * Runnable that, when run, shows an icon dialog on the captured activity confirming a
 * back-in-stock notification request. The title and button texts are upper-cased, and every string
 * is read from the application instance's resources rather than from the activity.
 */
package app.dialog;

import android.app.Activity;

import com.belrito.BelritoApplication;

import com.belrito.R;

public final class BackInStockAlertRunnable implements Runnable {
    public final Activity activity;

    public BackInStockAlertRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = BackInStockAlertRunnable.this.activity;
        new DialogHelper(activity).showIconDialog(R.drawable.back_in_stok_icon,
                BelritoApplication.instance.getResources().getString(R.string.product_detail_alert_title_inform_me_notification_request).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.product_detail_alert_message_inform_me),
                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(), null, false);
    }
}
