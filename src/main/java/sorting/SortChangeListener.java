package sorting;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.listeners.PagedLoadListener;

/**
 * The pager of a product list, its scroll listener and loadListener: near the end of the list the
 * next page is loaded, while the list has one. Search results ask the search screen, a search
 * service's list loads its next page number, and a Storefront list the page after its cursor.
 */
public final class SortChangeListener extends PagedLoadListener {
    public final Theme5CategoryFragment fragment;

    public SortChangeListener(Theme5CategoryFragment fragment) {
        this.fragment = fragment;
        fragment.loadListener = this;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = fragment.getGridLayoutManager();
        if (layoutManager != null) {
            fragment.setVisibleItemCount(layoutManager.getChildCount());
            fragment.setTotalItemCount(layoutManager.getItemCount());
            fragment.setPastVisibleItems(layoutManager.findFirstVisibleItemPosition());
        }
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onLoadMore() {
        if (!Boolean.TRUE.equals(fragment.hasNextPage)) {
            setLoaded(true);
            return;
        }
        // A search, or a category with a search service on, pages through the service; other lists through the Storefront.
        if ("SEARCH".equals(fragment.getFromType()) || fragment.isRemoteSource() && !TextUtils.isEmpty(fragment.categoryId)) {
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
