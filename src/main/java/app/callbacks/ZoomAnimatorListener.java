/*
 * Applies each frame of a zoom animation to the photo view, so the image zooms smoothly to the
 * target level.
 */
package app.callbacks;

import android.animation.ValueAnimator;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

public final class ZoomAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Theme2ShowPhotoActivity activity;

    public ZoomAnimatorListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Theme2ShowPhotoActivity activity = this.activity;
        // The animated value is cast to float, so the animator must produce float values; an
        // int-valued animator would throw a ClassCastException here.
        float currentZoom = (float) animator.getAnimatedValue();
        activity.imageView.setZoom(currentZoom);
    }
}
