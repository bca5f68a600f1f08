package app.common;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

/**
 * Loads a drawable resource into an image view through Glide.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void loadDrawable(int drawableId, RequestManager requestManager, ImageView view) {
        requestManager.load(drawableId).into(view);
    }
}
