/*
 * Finishes a customized-product add on the UI thread. It always dismisses the screen's progress
 * dialog first. On success it adds the product to the basket, posts a BasketUpdatedEvent, opens
 * the basket screen and closes this one. On failure it hands the variant, product and quantity
 * back to the screen's addProduct.
 */
package app.callbacks;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import app.dialog.AppUtils;
import app.event.BasketUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeDoneRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final long productId;
    public final long variantId;
    public final int quantity;

    public CustomizeDoneRunnable(CustomizeProductDetailActivity customizeProductDetailActivity, boolean success, long productId, long variantId, int quantity) {
        this.activity = customizeProductDetailActivity;
        this.success = success;
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity customizeProductDetailActivity = this.activity;
        boolean succeeded = this.success;
        long product = this.productId;
        long variant = this.variantId;
        int count = this.quantity;
        customizeProductDetailActivity.progressDialog.dismiss();
        if (succeeded) {
            // The basket gets quantity 1 here. The stored quantity is passed on only in the
            // failure branch below.
            BelritoApplication.instance.addToBasket(AppUtils.encodeId(String.valueOf(product)), 1);
            EventBus.getDefault().post(new BasketUpdatedEvent());
            customizeProductDetailActivity.startActivity(new Intent(customizeProductDetailActivity, AppUtils.getActivityClass("basket", false)));
            // finish runs after startActivity, so the basket screen is launched before this screen
            // closes.
            customizeProductDetailActivity.finish();
        } else {
            customizeProductDetailActivity.addProduct(variant, product, count);
        }
    }
}
