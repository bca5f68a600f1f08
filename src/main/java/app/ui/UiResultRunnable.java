package app.ui;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * The app's UI step for a result, on the main thread; the mode picks it: 1 adds a page of reviews
 * (results[0]) to the review list.
 */
public final class UiResultRunnable implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int mode;

    public UiResultRunnable(Object target, Object[] results, int mode) {
        this.target = target;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            CommonReviewListActivity activity = (CommonReviewListActivity) target;
            ProductReviewResponseWrapper page = (ProductReviewResponseWrapper) results[0];
            if (page.getReviews() != null) {
                activity.reviews.addAll(page.getReviews());
                activity.reviewOffset += page.getReviews().size();
            }
            activity.reviewAdapter.notifyDataSetChanged();
        }
    }
}
