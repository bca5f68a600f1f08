/*
 * Dispatches one click to one of three actions chosen by kind, with owner and payload cast to the
 * types that branch expects: kind 0 opens an order through OrderShopifyAdapter, kind 1 closes a
 * DialogHelper dialog and runs a Runnable later on the activity's handler, and any other kind
 * shows a product through ShowcaseView.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.Objects;

import app.model.Product;

import app.dialog.DialogHelper;
import app.dialog.ShowcaseView;
import storefront.OrderData;

public final class ActivityOrderClickListener implements View.OnClickListener {
    /**
     * kind must agree with the runtime types of owner and payload, or the casts in onClick throw
     * ClassCastException when the view is tapped.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ActivityOrderClickListener(Object owner, Object payload, int kind) {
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
            case 1:
                DialogHelper owner = (DialogHelper)this.owner;
                Runnable payload = (Runnable)this.payload;
                // The dialog is dismissed before anything is posted, so it is already closing when
                // the runnable is queued.
                owner.dialogBuilder.dialog.dismiss();
                ((BelritoBaseActivity) owner.context).getHandler().postDelayed(payload, 500L);
                break;
            default:
                ShowcaseView orderActions = (ShowcaseView)this.owner;
                Product productDetail = (Product)this.payload;
                Objects.requireNonNull(orderActions);
                orderActions.showDetail(productDetail.getId(),
                        productDetail.getHandle(), productDetail.getTitle(), productDetail);
                break;
        }
    }
}
