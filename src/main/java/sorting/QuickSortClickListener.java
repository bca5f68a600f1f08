package sorting;

import com.belrito.base.adapter.CommonSortListAdapter;
import com.belrito.base.view.ShopneyQuickSortView;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.model.FeatureFlags;
import app.model.ProductFilter;
import util.QuickSortListener;

/**
 * The quick sort bar's listener of a product list. A tapped button (selected true) sorts the list
 * by its entry of the sort list, orange 0, blue 1 and red 3, and reloads it; a sort chosen in the
 * sort list (false) leaves the list, which reloads itself.
 */
public final class QuickSortClickListener implements QuickSortListener {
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
        ProductFilter sort = view.getSortList().get(index);
        fragment.sortKey = sort;
        if (fragment.sortAdapter instanceof CommonSortListAdapter) {
            ((CommonSortListAdapter) fragment.sortAdapter).selected = sort;
            fragment.sortAdapter.notifyDataSetChanged();
        }
        if (fragment.isRemoteSource()) {
            fragment.page = FeatureFlags.isRemoteSearch() ? 0 : 1;
            fragment.searchRemote();
        } else {
            fragment.resetAndReload();
        }
    }
}
