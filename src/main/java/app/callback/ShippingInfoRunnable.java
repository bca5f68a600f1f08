/*
 * Applies the outcome of a shipping-info step on the review screen. It hides the progress view in
 * both cases and, on success, shows the review. When Firebase is enabled and the cart has a
 * shipping line and line items, it also logs an "add_shipping_info" analytics event with the
 * shipping price, currency, tier and one item bundle per cart line. On failure it shows an error
 * dialog whose message is args[0] when present, or a generic error text.
 */
package app.callback;

import android.os.Bundle;
import android.os.Parcelable;

import app.callbacks.SchedulerFactory;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;
import app.model.FirebaseItem;

import app.dialog.AnalyticsTracker;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.EventTracker;

import app.model.FeatureFlags;

import storefront.OrderData;

import com.belrito.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ShippingInfoRunnable implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final CommonReviewFragment fragment;

    @Override
    public void run() {
        // 8 is View.GONE; the progress view is hidden before the branch, so it disappears on both
        // success and failure.
        fragment.progressView.setVisibility(8);
        if (success) {
            // The review is shown before the analytics checks, so a missing cart part only skips
            // the event and never holds back the screen.
            this.fragment.showReview();
            AnalyticsTracker.getInstance();
            AnalyticsTracker eventTracker = AnalyticsTracker.getInstance();
            OrderData.CartSession cartSession = BelritoApplication.instance.checkout;
            // These checks guard the getter chains used below; if any part is missing, no event is
            // logged.
            if (FeatureFlags.isFirebaseEnabled() && cartSession != null && cartSession.getShippingLine() != null
                    && cartSession.getShippingLine() != null && cartSession.getLineItems() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("currency", cartSession.getShippingLine().getPrice().getCurrencyCode().toString());
                bundle.putDouble("value", AppUtils.toDouble(cartSession.getShippingLine().getPrice().getAmount()));
                bundle.putString("shipping_tier", cartSession.getShippingLine().getTitle());
                ArrayList<FirebaseItem> items = new ArrayList<>();
                // SchedulerFactory.cartItemIterator walks the cart's line edges; each element is
                // cast to CheckoutLineItemEdge.
                Iterator iterator = SchedulerFactory.cartItemIterator(cartSession);
                while (iterator.hasNext()) {
                    OrderData.CheckoutLineItemEdge cartLine = (OrderData.CheckoutLineItemEdge) iterator.next();
                    // An item is added for every line, even when its node, variant or product is
                    // missing; such an entry keeps FirebaseItem's default id, name, quantity and
                    // price.
                    FirebaseItem item = new FirebaseItem();
                    if (cartLine.getNode() != null && cartLine.getNode().getVariant() != null
                            && cartLine.getNode().getVariant().getProduct() != null) {
                        item.id = cartLine.getNode().getVariant().getProduct().getId().value;
                        item.name = cartLine.getNode().getTitle();
                        item.quantity = cartLine.getNode().getQuantity();
                        if (cartLine.getNode().getVariant() != null
                                && cartLine.getNode().getVariant().getPrice() != null) {
                            // The price is set only when the variant has one; the product id,
                            // title and quantity are copied regardless.
                            item.price = AppUtils.toDouble(cartLine.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    items.add(item);
                }
                // The item list is turned into bundles through AnalyticsTracker.createItemBundle
                // index for index, so the array keeps cart order; three lines give an array of
                // three.
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = eventTracker.createItemBundle(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                eventTracker.firebaseAnalytics.logEvent("add_shipping_info", bundle);
            }
        } else {
            // The message is args[0] cast to String when args is non-null and non-empty, otherwise
            // the same generic text used as the title; the OK label is upper-cased, and the dialog
            // gets no listener.
            new DialogHelper(fragment.getBaseActivity()).showErrorDialog(fragment.getString(R.string.ann_error_has_occured), args != null && args.length >0? (String)args[0] : fragment.getString(R.string.ann_error_has_occured), fragment.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }

    public ShippingInfoRunnable(CommonReviewFragment commonReviewFragment, boolean bl, String string, Object[] objectArray) {
        this.fragment = commonReviewFragment;
        this.success = bl;
        this.args = objectArray;
    }
}
