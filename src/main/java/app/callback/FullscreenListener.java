/*
 * Switches the host activity between fullscreen web video and normal layout when the chrome client
 * reports a change. Entering sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON on the window and hides
 * the toolbar. Leaving clears both flags, zeroes the loading view's padding and shows the toolbar
 * again.
 */
package app.callback;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.belrito.base.fragment.CommonUrlFragment;

import com.belrito.R;

import app.dialog.FullscreenWebChromeClient;

public class FullscreenListener implements FullscreenWebChromeClient.FullscreenListener {
    public final CommonUrlFragment fragment;
    public FullscreenListener(CommonUrlFragment urlFragment) {
        this.fragment = urlFragment;
    }

    @Override
    public void onFullscreenChanged(boolean full) {
        if (full) {

            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // OR-ing keeps every other window flag already set.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            // Changes to the attributes only take effect once they are written back with
            // setAttributes.
            fragment.getActivity().getWindow().setAttributes(attrs);

            Activity activity = fragment.getActivity();
            int toolbarId = R.id.toolbar;
            // The toolbar lookup is null-checked, so a layout without R.id.toolbar just skips the
            // toolbar step.
            if (activity.findViewById(toolbarId) != null) {
                fragment.getActivity().findViewById(toolbarId).setVisibility(View.GONE);
            }

        } else {
            fragment.loadingView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attrs = fragment.getActivity().getWindow().getAttributes();
            // AND-ing with the complement clears only these two bits and leaves other flags alone.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            fragment.getActivity().getWindow().setAttributes(attrs);

            Activity activity1 = fragment.getActivity();
            int toolbar1 = R.id.toolbar;
            if (activity1.findViewById(toolbar1) != null) {
                fragment.getActivity().findViewById(toolbar1).setVisibility(View.VISIBLE);
            }
        }
    }
}
