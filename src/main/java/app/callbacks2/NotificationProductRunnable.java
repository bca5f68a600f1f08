package app.callbacks2;

import android.app.AlertDialog;

import com.belrito.base.adapter.NotificationAdapter;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.Product;

/**
 * The product of a tapped notification was fetched: the loading dialog closes and the product's page
 * opens, when the product is stored.
 */
public final class NotificationProductRunnable implements Runnable {
    public final AlertDialog dialog;
    public final NotificationAdapter adapter;
    public final String productId;

    public NotificationProductRunnable(AlertDialog dialog, NotificationAdapter adapter, String productId) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.productId = productId;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Product product = AppSettings.findProduct(AppUtils.toGlobalId(productId));
        if (product != null) {
            AppUtils.openProduct(adapter.activity, product, 0, new String[]{productId}, "notification");
        }
    }
}
