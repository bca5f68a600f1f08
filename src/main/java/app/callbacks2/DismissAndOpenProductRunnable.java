/*
 * Runnable that always dismisses its dialog and, when openProduct is set, then starts the product
 * detail screen for the adapter's productId.
 */
package app.callbacks2;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.adapter.OrderDetailShopifyAdapter;

import java.util.Objects;

public final class DismissAndOpenProductRunnable implements Runnable {
    public final OrderDetailShopifyAdapter.LineItemAdapter adapter;
    public final AlertDialog dialog;
    public final boolean openProduct;

    public
    DismissAndOpenProductRunnable(OrderDetailShopifyAdapter.LineItemAdapter adapter,
                                  AlertDialog dialog, boolean openProduct) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.openProduct = openProduct;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OrderDetailShopifyAdapter.LineItemAdapter adapter = this.adapter;
        AlertDialog dialog = this.dialog;
        boolean openProduct = this.openProduct;
        Objects.requireNonNull(adapter);
        // The dismiss comes before the flag check, so the dialog closes even when openProduct is
        // false.
        dialog.dismiss();
        if (openProduct) {
            Intent intent =
                    new Intent(adapter.context, app.dialog.AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", adapter.productId);
            // The detail screen gets a one-element id list and position 0, so it opens on that
            // single product; e.g. productId "p1" gives productIdList {"p1"} and position 0.
            intent.putExtra("productIdList", new String[]{adapter.productId});
            intent.putExtra("position", 0);
            adapter.context.startActivity(intent);
        }
    }
}
