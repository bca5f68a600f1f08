/*
 * Receives the review step's shipping-rate result and, on the UI thread, either stores the first
 * rate in reviewData and redraws the review, or passes the results to ReviewErrorTask with mode 2.
 */
package app.callback;

import com.belrito.base.fragment.CommonReviewFragment;

import java.util.List;

import app.checkout2.ResultCallback2;
import review.ReviewErrorTask;
import storefront.OrderData;

/**
 * The app's own callback: the
 * checkout's shipping rates asked for by the review step; the first is the one reviewed.
 */
public final class ReviewShippingRatesCallback implements ResultCallback2 {
    public final CommonReviewFragment fragment;

    public ReviewShippingRatesCallback(CommonReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A fragment detached from its activity has no UI thread to post to, so the result is
        // dropped.
        if (fragment.getActivity() == null) {
            return;
        }
        // A failure, no results or an empty list take the error path; results[0] is taken to be a
        // List.
        if (success && results.length > 0 && !((List) results[0]).isEmpty()) {
            fragment.getActivity().runOnUiThread(() -> {
                fragment.reviewData = (OrderData.ShippingRate) ((List) results[0]).get(0);
                fragment.showReview();
            });
        } else {
            fragment.getActivity().runOnUiThread(new ReviewErrorTask(fragment, results, 2));
        }
    }
}
