/*
 * Two-way click dispatcher: kind 0 casts owner to OrderShopifyAdapter and opens the payload order,
 * and any other kind casts owner to ShowcaseView and shows the payload Product by its id, handle
 * and title.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.Objects;

import app.model.Product;

import app.dialog.ShowcaseView;
import storefront.OrderData;

public final class OrderItemClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 selects the ShowcaseView branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public OrderItemClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((OrderShopifyAdapter)this.owner).
                        openOrder((OrderData.Order)this.payload);
                break;
            default:
                ShowcaseView owner = (ShowcaseView)this.owner;
                Product productDetail = (Product)this.payload;
                // Only owner is null-checked here; a null payload fails at getId below with
                // NullPointerException.
                Objects.requireNonNull(owner);
                owner.showDetail(productDetail.getId(),
                        productDetail.getHandle(), productDetail.getTitle(), productDetail);
                break;
        }
    }
}
