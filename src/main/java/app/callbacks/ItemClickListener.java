/*
 * One click listener type serves three screens, and action chooses how target and data are cast
 * and used. Action 0 tracks and opens an order's tracking URL. Action 1 opens product detail for a
 * basket item. Any other value dismisses a DialogHelper's dialog and later runs a follow-up
 * Runnable.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.EventTracker;
import app.model.BasketProduct;
import app.model.Product;
import app.playback.SignUpRunnable;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object data;

    public ItemClickListener(Object target, Object data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Action 0 needs a CommonOrderDetailActivity target and a String URL; any other
                // types throw ClassCastException.
                CommonOrderDetailActivity activity = (CommonOrderDetailActivity) this.target;
                String url = (String) this.data;
                EventTracker.getInstance().trackOrderTracking(activity.order, url);
                Intent intent = new Intent(activity, CommonOrderTrackInfoActivity.class);
                intent.putExtra("trackingUrl", url);
                activity.startActivity(intent);
                break;
            case 1:
                CommonBasketAdapter2 adapter = (CommonBasketAdapter2) this.target;
                BasketProduct item = (BasketProduct) this.data;
                RelativeLayout relativeLayout = adapter.loadingLayout;
                // Clicks are ignored while the adapter's loading layout is visible, and also when
                // no product is found for the item's id.
                if (relativeLayout == null || relativeLayout.getVisibility() != View.VISIBLE) {
                    // Product detail receives a one-element id list, with position 0 pointing at
                    // this product.
                    String[] plist = new String[1];
                    Product product = AppSettings.findProduct(item.getProductId());
                    if (product != null) {
                        plist[0] = product.getId();
                        EventTracker.getInstance().trackSelectItem(product, "cart");
                        Intent intent2 = new Intent(adapter.context, AppUtils.getActivityClass("productDetail", true));
                        intent2.putExtra("productId", product.getId());
                        intent2.putExtra("productIdList", plist);
                        intent2.putExtra("position", 0);
                        adapter.context.startActivity(intent2);
                    }
                }
                break;
            default:
                DialogHelper helper = (DialogHelper) this.target;
                Runnable runnable = (Runnable) this.data;
                helper.dialogBuilder.dialog.dismiss();
                // new Handler() binds to the looper of the thread handling the click. The wrapped
                // runnable runs through SignUpRunnable with action 2, about 500 ms after the
                // dismiss call.
                new Handler().postDelayed(new SignUpRunnable(runnable, 2), 500L);
                break;
        }
    }
}
