/*
 * Handles one page of product reviews. It always posts DispatchRunnable kind 3 to the UI thread.
 * On success, it advances currentPage, stores the total count, posts the results for display and
 * may request another page.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;
import app.dispatch.DispatchRunnable;
import app.ui.UiResultRunnable;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

public final class ReviewPageCallback implements ResultCallback2 {
    public final CommonReviewListActivity activity;
    public final int pageOffset;
    
    public ReviewPageCallback(CommonReviewListActivity activity, int pageOffset) {
        this.activity = activity;
        this.pageOffset = pageOffset;
    }
    
    @Override
    public void onResult(boolean success, Object[] results) {
        CommonReviewListActivity activity = this.activity;
        int reviewItemSpacing = this.pageOffset;
        activity.runOnUiThread(new DispatchRunnable(activity, 3));
        if (success) {
            ++activity.currentPage;
            activity.totalReviewCount = ((ProductReviewResponseWrapper)results[0]).getTotalCount();
            activity.runOnUiThread(new UiResultRunnable(activity, results, 1));
            int reviewsSize = reviewItemSpacing + ((ProductReviewResponseWrapper)results[0]).getReviews().size();
            // at most 10 more reviews are requested per page
            long number;
            // The target is at most 10. For example, with totalReviewCount 25 and reviewOffset 20
            // the target is 5. If pageOffset is 0 and 3 reviews arrived, then 3 is below 5, so
            // loadReviews is called with the new page and 3.
            if (activity.totalReviewCount - activity.reviewOffset > 9L) {
                number = 10L;
            }
            else {
                number = activity.totalReviewCount - activity.reviewOffset;
            }
            if (reviewsSize < number) {
                activity.loadReviews(activity.currentPage, reviewsSize);
            }
        }
    }
}
