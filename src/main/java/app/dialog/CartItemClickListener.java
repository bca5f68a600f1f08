package app.dialog;

import android.view.View;

import app.model.Product;

public final class CartItemClickListener implements View.OnClickListener {
    public final ShowcaseView.ItemHolder owner;
    public final Product item;

    public CartItemClickListener(ShowcaseView.ItemHolder itemHolder, Product product) {
        owner = itemHolder;
        item = product;
    }

    /**
     * Logs the removal first, then asks the ShowcaseView that owns the holder to remove only this
     * product's id.
     */
    @Override
    public final void onClick(View view) {
        ShowcaseView orderActions = owner.owner;
        EventLogger.getInstance().logRemoval(item.getId(), null);
        orderActions.removeItems(new String[]{item.getId()});
    }
}
