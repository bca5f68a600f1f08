package app.callback;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Only the end of the animation matters: it hides the navigation bar and clears navigationHidden.
 * Start and cancel change nothing.
 */
public class UrlTransitionListener extends AnimatorListenerAdapter {
    public final CommonUrlFragment urlFragment;
    public UrlTransitionListener(CommonUrlFragment urlFragment) {
        this.urlFragment = urlFragment;
    }

    @Override
    public void onAnimationStart(Animator event) {

    }

    @Override
    public void onAnimationCancel(Animator event) {

    }

    @Override
    public void onAnimationEnd(Animator event) {
        urlFragment.navigationBar.setVisibility(View.GONE);
        urlFragment.navigationHidden = false;
    }
}
