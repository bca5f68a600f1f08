/*
 * Runs one small UI action, picked by kind, on an untyped target. Kind 0 refreshes a basket, 1
 * hides a preview web view's progress bar, 2 answers a RetryCallback with YES, and 3 scrolls a
 * review fragment. Any other kind runs the target as a Runnable.
 */
package app.callbacks;

import app.live.RetryCallback;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.fragment.CommonReviewFragment;

public final class GenericRunnable implements Runnable {
    public final Object target;
    public final int kind;
    
    public GenericRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void run() {
        final int kind = this.kind;
        if (kind == 0) {
            ((CommonBasketActivity)this.target).refreshBasket();
            return;
        }
        if (kind == 1) {
            ((CommonPreviewWebViewActivity.PreviewWebViewClient)this.target).outer.progressBar.setVisibility(8);
            return;
        }
        if (kind == 2) {
            final RetryCallback retryCallback = (RetryCallback)this.target;
            retryCallback.respond("YES");
            return;
        }
        // Only this fallback checks for null. Kinds 0 to 3 need a non-null target of the matching
        // type.
        if (kind != 3) {
            final Runnable runnable = (Runnable)this.target;
            if (runnable != null) {
                runnable.run();
            }
        }
        else {
            ((CommonReviewFragment)this.target).scrollView.fullScroll(130);
        }
    }
}
