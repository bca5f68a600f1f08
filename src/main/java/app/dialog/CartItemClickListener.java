package app.dialog;

import android.view.View;

import app.model.Product;

public final class CartItemClickListener implements View.OnClickListener {
    public final OrderActions.ItemHolder owner;
    public final Product item;

    public CartItemClickListener(OrderActions.ItemHolder itemHolder, Product product) {
        owner = itemHolder;
        item = product;
    }

    /**
     * Logs the removal first, then asks the OrderActions that owns the holder to remove only this
     * product's id.
     */
    @Override
    public final void onClick(View view) {
        OrderActions orderActions = owner.this$0;
        EventLogger.getInstance().logRemoval(item.getId(), null);
        orderActions.removeItems(new String[]{item.getId()});
    }
}
