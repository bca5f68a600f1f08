package sorting;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.model.FeatureFlags;
import app.model.ProductFilter;
import util.SortSelectListener;

/**
 * The sort list of a searched or filtered product list: the chosen sort reloads the list from its
 * first page and closes the sort list.
 */
public class SortSelectionListener implements SortSelectListener {
    public final Theme5CategoryFragment fragment;

    public SortSelectionListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(ProductFilter sortSelected) {
        fragment.sortKey = sortSelected;
        if (fragment.isRemoteSource()) {
            fragment.page = FeatureFlags.isRemoteSearch() ? 0 : 1;
            fragment.searchRemote();
        } else {
            fragment.resetAndReload();
        }
        fragment.hideSortBar();
    }
}
