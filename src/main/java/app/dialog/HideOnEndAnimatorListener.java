/*
 * Animator listener for a Lottie view that sets the view to GONE when the animation ends, so it
 * stops taking layout space. Starting the animation changes nothing beyond the default behaviour.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class HideOnEndAnimatorListener extends AnimatorListenerAdapter {

    public final LottieAnimationView lottieView;

    public HideOnEndAnimatorListener(LottieAnimationView lottieView) {
        super();
        this.lottieView = lottieView;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        lottieView.setVisibility(View.GONE);
    }
}
