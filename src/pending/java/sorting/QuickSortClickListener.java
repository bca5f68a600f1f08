package sorting;

import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.model.FeatureFlags;
import util.QuickSortListener;

/**
 * The quick sort buttons of a product list. A tapped button sorts the list by its entry of the
 * sort list (orange 0, blue 1, red 3, as onCreateView labels them) and reloads it; the call with
 * false, when the sort list chose the sort, changes nothing.
 */
public class QuickSortClickListener implements QuickSortListener {
    public final Theme5CategoryFragment fragment;

    public QuickSortClickListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuickSortSelected(boolean selected) {
        ShopneyQuickSortView view = fragment.getQuickSortView();
        if (!selected || view == null || view.selectedView == null) {
            return;
        }
        int index = view.selectedView == view.orangeSortView ? 0 : view.selectedView == view.redSortView ? 3 : 1;
        fragment.sortKey = view.getSortList().get(index);
        if (fragment.isRemoteSource()) {
            fragment.page = FeatureFlags.isRemoteSearch() ? 0 : 1;
            fragment.searchRemote();
        } else {
            fragment.resetAndReload();
        }
    }
}
