/*
 * Hides the showcase screen's navigation layout when an animation ends and clears its
 * bottomBarHiding flag; start and cancel do nothing.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ShowcaseListener extends AnimatorListenerAdapter {
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator event) {
        activity.navigationLayout.setVisibility(View.GONE);
        activity.bottomBarHiding = false;
    }

    @Override
    public void onAnimationStart(Animator event) {
    }

    /**
     * Android's Animator calls onAnimationEnd after onAnimationCancel, so a cancelled animation
     * still hides the layout.
     */
    @Override
    public void onAnimationCancel(Animator event) {
    }
}
