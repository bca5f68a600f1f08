/*
 * Click listener that opens the showcase using the product's own sort direction, sort key and
 * category id, and passes the product along as well.
 */
package app.dialog;

import android.view.View;

import app.model.ProductDetail;

public final class ShowcaseOpenClickListener
    implements View.OnClickListener {
    public final ShowcaseView owner;
    public final ProductDetail product;

    @Override
    public final void onClick(View view) {
        this.owner.openShowcase(this.product.isDescending(), this.product.getSortKey(), this.product.getCategoryId(), this.product);
    }

    public ShowcaseOpenClickListener(ShowcaseView owner, ProductDetail product) {
        super();
        this.owner = owner;
        this.product = product;
    }
}

;
