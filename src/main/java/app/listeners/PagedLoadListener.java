package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingListener;

/**
 * Pages a list: when it is scrolled down to within {@code visibleThreshold} items of its end, the
 * next page is asked for once; further pages wait until the loaded page is reported with
 * {@code setLoaded(true)}.
 */
public abstract class PagedLoadListener extends RecyclerView.OnScrollListener implements LoadingListener {
    public int visibleThreshold = 4;
    private boolean loading;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (dy <= 0 || loading || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible + visibleThreshold >= layoutManager.getItemCount()) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * true once the asked page has been applied (or failed), so that the next one can be asked for.
     */
    public void setLoaded(boolean loaded) {
        loading = !loaded;
    }
}
