package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Type 0 shows the review list overlay and popup. Any other type calls hideSortBar on a
 * Theme5CategoryFragment target.
 */
public final class ReviewListAnimClickListener implements View.OnClickListener{
    /**
     * 0 selects the review popup case and every other value the sort-bar case.
     */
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
                // 0 is View.VISIBLE: the overlay is made visible before its fade-in starts, so the
                // animation plays on a shown view.
                commonReviewListActivity.overlayView.setVisibility(0);
                YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
                // The overlay fade and the popup slide both use the screen's animationDuration, so
                // they run for the same length and start together.
                fadeIn.duration(commonReviewListActivity.animationDuration);
                fadeIn.playOn(commonReviewListActivity.overlayView);
                // The popup is shown and then slides up. Each animation is started with playOn,
                // and the method returns without waiting for either.
                commonReviewListActivity.popupLayout.setVisibility(0);
                YoYo.AnimationComposer slideIn = YoYo.with(Techniques.SlideInUp);
                slideIn.duration(commonReviewListActivity.animationDuration);
                slideIn.playOn(commonReviewListActivity.popupLayout);
                return;
            }
            default: {
                Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.target;
                theme5CategoryFragment.hideSortBar();
                return;
            }
        }
    }
}
