/*
 * Click listener whose mode selects the action. Mode 0 sends a back press to a
 * CaptureActivityPortrait. Any other mode passes a Theme5ProductDetailActivity's product, variant,
 * id, quantity, price, currency and image to AppUtils.handleProductAction, tagged
 * "product_detail_page".
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import app.dialog.AppUtils;

public final class ClickActionListener2 implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public ClickActionListener2(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The stored activity must be the type its mode expects, or the cast throws
        // ClassCastException.
        switch (mode) {
            case 0: {
                Activity activity = (CaptureActivityPortrait) this.activity;
                activity.onBackPressed();
                return;
            }
            default: {
                Theme5ProductDetailActivity activity = (Theme5ProductDetailActivity) this.activity;
                AppUtils.handleProductAction(activity, activity.product, activity.selectedVariant, activity.productId, activity.quantity, activity.price, activity.currency, activity.imageUrl, "product_detail_page");
                return;
            }
        }
    }
}
