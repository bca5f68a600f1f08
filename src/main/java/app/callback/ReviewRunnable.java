/*
 * type chooses the job. For type 0, the target is a review fragment and value is a currency code:
 * the title (empty when null) and the formatted total are shown, progress is shown, and the
 * checkout is updated with a callback tagged "review". Any other type hands value, as a List, to a
 * ResultCallback2 with success true.
 */
package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

import java.util.List;

import app.checkout2.CheckoutApi;
import app.checkout2.ResultCallback2;
import app.dialog.AppUtils;

import storefront.OrderData;

public final class ReviewRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object value;

    public ReviewRunnable(Object target, Object value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        switch (this.type) {
            case 0: {
                CommonReviewFragment reviewFragment = (CommonReviewFragment) this.target;
                String currencyCode = (String) this.value;
                reviewFragment.titleTextView.setText(reviewFragment.reviewData.getTitle() != null ? reviewFragment.reviewData.getTitle() : "");
                reviewFragment.priceTextView.setText(AppUtils.formatPrice(reviewFragment.totalPrice, currencyCode));
                OrderData.ShippingRate reviewData = reviewFragment.reviewData;
                // The progress layout is shown before updateCheckout starts; this runnable never
                // hides it.
                reviewFragment.progressLayout.setVisibility(View.VISIBLE);
                CheckoutApi.updateCheckout(reviewData, new AddressCreateOrReviewUpdate(reviewFragment, "review"));
                break;
            }

            // The target must be a ResultCallback2 and value a List, or the casts throw.
            default:
                ((ResultCallback2)this.target).onResult(true, (List) this.value);
        }
    }
}
