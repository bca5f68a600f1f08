/*
 * Opens a quantity-picker dialog for one basket row, unless the adapter's loading overlay is
 * visible. The chosen value comes back through a BasketItemCallback built for the same adapter,
 * position and product, which applies it on the UI thread.
 */
package app.callbacks2;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.CommonBasketAdapter2;

import app.model.BasketProduct;

import app.dialog.DialogHelper;

public final class BasketDialogClickListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final BasketProduct product;

    public BasketDialogClickListener(CommonBasketAdapter2 adapter, int position, BasketProduct product) {
        this.adapter = adapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        CommonBasketAdapter2 adapter = this.adapter;
        int position = this.position;
        BasketProduct product = this.product;
        RelativeLayout relativeLayout = adapter.loadingLayout;
        // Visibility 0 is View.VISIBLE, so the dialog is not opened while loading is shown.
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            new DialogHelper(adapter.context).showQuantityDialog(new BasketItemCallback(adapter, position, product));
        }
    }
}
