/*
 * Holds five click actions chosen by the type code, and target is cast to the screen each one
 * needs. Types 0 and 1 send a showcase or photo activity back, and type 2 steps a page fragment's
 * web view back. Type 3 clears a rating filter's selection and redraws its list. Any other value
 * opens the basket screen from the tab-bar activity's current activity.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import app.dialog.AppUtils;

import java.util.Objects;

public final class NavigationBackForwardClickListener implements View.OnClickListener {
    /**
     * Any value above 3, and any negative value, falls to the basket branch, so the target must
     * then be the tab-bar activity.
     */
    public final int type;
    public final Object target;

    public NavigationBackForwardClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) this.target;
                int i = CommonShowcaseUrlActivity.initMarker;
                activity.onBackPressed();
                break;
            case 1:
                Theme2ShowPhotoActivity activity2 = (Theme2ShowPhotoActivity) this.target;
                int i2 = Theme2ShowPhotoActivity.initMarker;
                activity2.onBackPressed();
                break;
            case 2:
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                // With no history to return to, the click does nothing rather than leaving the
                // screen.
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack();
                }
                break;
            case 3:
                FilterRatingTypeFragment fragment2 = (FilterRatingTypeFragment) this.target;
                // Clearing the set alone does not redraw the rows, so notifyDataSetChanged rebinds
                // them after the selection empties.
                fragment2.selectedRatings.clear();
                fragment2.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            default:
                Theme5MainTabbarActivity activity3 = (Theme5MainTabbarActivity) this.target;
                int i3 = Theme5MainTabbarActivity.initMarker;
                Objects.requireNonNull(activity3);
                // The intent is built with, and started from, getCurrentActivity() rather than the
                // tab-bar activity itself.
                Intent intent = new Intent(activity3.getCurrentActivity(), AppUtils.getActivityClass("basket", false));
                activity3.getCurrentActivity().startActivity(intent);
                break;
        }
    }
}
