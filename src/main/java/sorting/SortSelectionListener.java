package sorting;

import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.model.FeatureFlags;
import app.model.ProductFilter;
import util.SortSelectListener;

/**
 * The sort list's listener of a product list whose sort list an event built (search results,
 * recently viewed, favourites, a search service's filter list): the list reloads in the chosen
 * sort and the sort list closes.
 */
public final class SortSelectionListener implements SortSelectListener {
    public final Theme5CategoryFragment fragment;

    public SortSelectionListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSortChanged(ProductFilter sortSelected) {
        fragment.sortKey = sortSelected;
        if (fragment.isRemoteSource()) {
            fragment.page = FeatureFlags.isRemoteSearch() ? 0 : 1;
            // A new sort starts the list anew: its first page replaces the rows.
            ((Theme5ItemListAdapter) fragment.adapter).clearItems();
            fragment.adapter.notifyDataSetChanged();
            fragment.searchRemote();
        } else {
            fragment.resetAndReload();
        }
        fragment.hideSortBar();
    }
}
