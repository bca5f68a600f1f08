package sorting;

import android.text.TextUtils;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.listeners.PagedLoadListener;

/**
 * The pager of a product list: near the end of the list it asks for the next page, in the sort
 * and filters chosen, while the last page said there is one. A search goes by page number, a
 * collection by the cursor of the last page.
 */
public class SortChangeListener extends PagedLoadListener {
    public final Theme5CategoryFragment fragment;

    public SortChangeListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
        fragment.loadListener = this;
    }

    @Override
    public void onLoadMore() {
        if (!Boolean.TRUE.equals(fragment.hasNextPage)) {
            setLoaded(true);
            return;
        }
        if ("SEARCH".equals(fragment.getFromType())) {
            fragment.page++;
            fragment.searchRemote();
        } else {
            fragment.keyword = fragment.pageCursor;
            if (!TextUtils.isEmpty(fragment.categoryId)) {
                fragment.loadFilteredProducts();
            } else {
                fragment.loadAllProducts();
            }
        }
    }
}
