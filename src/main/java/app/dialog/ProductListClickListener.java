/*
 * Click listener that opens a product section in the showcase, but only when the product has
 * items.
 */
package app.dialog;

import android.view.View;

import app.model.ProductDetail;
import app.model.ProductVariant;

public final class ProductListClickListener
    implements View.OnClickListener {
    public final ShowcaseView owner;
    public final ProductDetail product;
    public final ProductVariant section;

    @Override
    public final void onClick(View view) {
        ShowcaseView owner = this.owner;
        ProductDetail product = this.product;
        ProductVariant section = this.section;
        // A null or empty item list makes the click do nothing.
        if (product.getItems() != null && product.getItems().size() > 0) {
            owner.openItem(section, product);
        }
    }

    public ProductListClickListener(ShowcaseView owner, ProductDetail product, ProductVariant section) {
        super();
        this.owner = owner;
        this.product = product;
        this.section = section;
    }
}

;
