/*
 * Switches the showcase activity's window in and out of fullscreen when the web content enters or
 * leaves fullscreen. Entering sets the fullscreen and keep-screen-on window flags and hides the
 * toolbar. Leaving clears both flags, resets the navigation padding and shows the toolbar again.
 */
package app.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import app.dialog.FullscreenWebChromeClient;
import com.belrito.R;

public final class FullscreenToggleListener implements FullscreenWebChromeClient.FullscreenListener {
    public final CommonShowcaseUrlActivity activity;

    public FullscreenToggleListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFullscreenChanged(boolean isFullscreen) {
        CommonShowcaseUrlActivity activity = this.activity;

        if (isFullscreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // The flags are OR-ed into the existing ones, so other window flags are kept;
            // setAttributes must be called for them to apply.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);

            // The toolbar is looked up by id and left alone when the layout has none.
            if (activity.findViewById(R.id.toolbar) != null) {
                activity.findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        } else {
            // Only the leaving path zeroes the navigation layout's padding.
            activity.navigationLayout.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // The AND with the complement removes just these two flags and keeps the rest.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            activity.getWindow().setAttributes(attrs);

            if (activity.findViewById(R.id.toolbar) != null) {
                activity.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            }
        }
    }
}
