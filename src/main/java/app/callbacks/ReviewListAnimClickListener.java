package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * Type 0 shows the review list overlay and popup. Any other type calls goBack on a
 * Theme5CategoryFragment target.
 */
public final class ReviewListAnimClickListener implements View.OnClickListener{
    public final int type;
    public final Object target;

    public ReviewListAnimClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonReviewListActivity commonReviewListActivity = (CommonReviewListActivity) this.target;
                // Each view is made visible (0) before its animation starts. Both animations use
                // the activity's animationDuration.
                commonReviewListActivity.overlayView.setVisibility(0);
                y0.c.b_2 fadeIn = y0.c.a(y0.b_2.FadeIn);
                fadeIn.c = commonReviewListActivity.animationDuration;
                fadeIn.a(commonReviewListActivity.overlayView);
                commonReviewListActivity.popupLayout.setVisibility(0);
                y0.c.b_2 slideIn = y0.c.a(y0.b_2.SlideInUp);
                slideIn.c = commonReviewListActivity.animationDuration;
                slideIn.a(commonReviewListActivity.popupLayout);
                return;
            }
            default: {
                Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.target;
                theme5CategoryFragment.goBack();
                return;
            }
        }
    }
}
