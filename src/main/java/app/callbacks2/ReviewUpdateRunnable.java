/*
 * Runs one of two UI-thread steps chosen by kind. Kind 0 adds one to a review's helpful count when
 * flag is true, or to its not-helpful count otherwise, and then redraws the review list. Any other
 * kind treats target as an AppStartup and extra as a string, saves that string through
 * FeatureFlags when flag is false, and continues startup.
 */
package app.callbacks2;

import com.belrito.base.adapter.ReviewListAdapter;

import app.model.FeatureFlags;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

import app.checkout2.AppStartup;

public final class ReviewUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object extra;

    /**
     * The third argument is a ProductReview for kind 0 and a String for every other kind; it is
     * kept untyped in extra and cast back in run.
     */
    public ReviewUpdateRunnable(Object target, boolean flag, Object applogo, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.extra = applogo;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                ReviewListAdapter adapter = (ReviewListAdapter) target;
                boolean flag = this.flag;
                ProductReview review = (ProductReview) this.extra;
                Objects.requireNonNull(adapter);
                if (flag) {
                    review.setHelpfulCount(review.getHelpfulCount() + 1);
                } else {
                    review.setNotHelpfulCount(review.getNotHelpfulCount() + 1);
                }
                adapter.notifyDataSetChanged();
                break;
            }
            default: {
                AppStartup startup = (AppStartup) target;
                boolean flag = this.flag;
                String applogo = (String) this.extra;
                Objects.requireNonNull(startup);
                // The value is saved only when flag is false; start runs in both cases.
                if (!flag) {
                    FeatureFlags.saveValue(applogo);
                }
                startup.start();
                break;
            }
        }
    }
}
