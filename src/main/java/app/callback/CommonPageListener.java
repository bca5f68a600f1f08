package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Only the end of the bar's slide-out matters to the page. Start and cancel events do nothing.
 */
public class CommonPageListener extends AnimatorListenerAdapter {
    public final CommonPageFragment fragment;

    public CommonPageListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator checkoutEvent) {

    }

    @Override
    public void onAnimationEnd(Animator checkoutEvent) {
        // Once the bar has slid out it is gone, and the next scroll may move it again.
        this.fragment.navigationLayout.setVisibility(View.GONE);
        this.fragment.isNavigationHidden = false;
    }

    @Override
    public void onAnimationCancel(Animator checkoutEvent) {

    }
}
