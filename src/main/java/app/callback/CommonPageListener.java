package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Only load completion matters to the page. Start and cancel events do nothing.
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
        // The loading view is hidden and isLoading is cleared together when loading finishes.
        this.fragment.loadingView.setVisibility(View.GONE);
        this.fragment.isLoading = false;
    }

    @Override
    public void onAnimationCancel(Animator checkoutEvent) {

    }
}
