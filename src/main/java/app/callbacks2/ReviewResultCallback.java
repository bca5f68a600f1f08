/*
 * Handles the reply to a review helpfulness vote. On success the review id is added to the
 * adapter's static votedReviewIds collection, and a kind-0 ReviewUpdateRunnable is posted to the
 * activity's UI thread to raise the chosen counter. On failure a kind-1 DelayedActionRunnable is
 * posted instead. flag selects the counter: true for helpful, false for not helpful.
 */
package app.callbacks2;

import app.callbacks.DelayedActionRunnable;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

import app.checkout2.ResultCallback2;

public final class ReviewResultCallback implements ResultCallback2 {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean flag;

    public ReviewResultCallback(ReviewListAdapter adapter, ProductReview review, boolean flag) {
        this.adapter = adapter;
        this.review = review;
        this.flag = flag;
    }

    @Override
    public void onResult(boolean success, Object[] data) {
        ReviewListAdapter adapter = this.adapter;
        ProductReview review = this.review;
        boolean flag = this.flag;
        Objects.requireNonNull(adapter);
        if (success) {
            ReviewListAdapter.votedReviewIds.add(review.getId());
            ((CommonReviewListActivity) adapter.activity).runOnUiThread(new ReviewUpdateRunnable(adapter, flag, review, 0));
        } else {
            ((CommonReviewListActivity) adapter.activity).runOnUiThread(new DelayedActionRunnable(adapter, 1));
        }
    }
}
