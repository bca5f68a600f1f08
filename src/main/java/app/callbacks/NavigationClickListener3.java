/*
 * Holds four click actions chosen by the type code. Type 0 sends a showcase activity back, and
 * type 1 steps a page fragment's web view forward when it can. Type 2 applies the vendor filter to
 * the hosting filters activity and goes back. Any other value opens the menu from the tab-bar
 * activity's current activity.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonPageFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import app.dialog.AppUtils;

public final class NavigationClickListener3 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavigationClickListener3(Object target, int type) {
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
                CommonPageFragment fragment = (CommonPageFragment) this.target;
                // With no forward history the click does nothing.
                if (fragment.webView.canGoForward()) {
                    fragment.webView.goForward();
                }
                break;
            case 2:
                FilterVendorTypeFragment fragment2 = (FilterVendorTypeFragment) this.target;
                // The filter, the selected items and the changed flag are all written to the
                // activity before onBackPressed, so it holds them when back handling runs. Items
                // are appended, not replaced, so earlier entries in filterItems stay.
                int i2 = FilterVendorTypeFragment.initMarker;
                ((CommonFiltersActivity) fragment2.getActivity()).updateFilter(fragment2.vendorFilter);
                ((CommonFiltersActivity) fragment2.getActivity()).filterItems.addAll(fragment2.selectedItems);
                ((CommonFiltersActivity) fragment2.getActivity()).vendorChanged = true;
                fragment2.getActivity().onBackPressed();
                break;
            default:
                Theme5MainTabbarActivity activity2 = (Theme5MainTabbarActivity) this.target;
                int i3 = Theme5MainTabbarActivity.initMarker;
                AppUtils.openMenu(activity2.getCurrentActivity());
                break;
        }
    }
}
