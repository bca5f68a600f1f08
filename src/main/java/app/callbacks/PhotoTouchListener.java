/*
 * Closes the photo viewer when a touch is lifted while the image is zoomed out below its normal
 * size, unless the viewer was opened from chat.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

public final class PhotoTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    public PhotoTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Theme2ShowPhotoActivity activity = this.activity;

        // Only ACTION_UP is checked, so a pinch that ends below zoom 1.0 closes the viewer; for
        // example, lifting at zoom 0.8 closes it, while lifting at 1.0 does not.
        if (event.getAction() == MotionEvent.ACTION_UP && activity.imageView.getCurrentZoom() < 1.0F && !"chat".equals(activity.source)) {
            activity.onBackPressed();
        }
        // Returning false leaves the event unconsumed, so the image view still gets the touch for
        // its own zoom and pan.
        return false;
    }
}
