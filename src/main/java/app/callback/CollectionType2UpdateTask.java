/*
 * Runs on the main thread after a type-2 collection page load. It hides the loading layout, hides
 * the skeleton only on the first page, and on success saves the processed items and refreshes the
 * adapter.
 */
package app.callback;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import app.dialog.AppSettings;

import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;

public final class CollectionType2UpdateTask implements Runnable {
    public final AllCollectionType2Fragment fragment;
    public final boolean flag;
    public final List items;
    public final AllCollectionsType2Adapter adapter;

    public CollectionType2UpdateTask(AllCollectionType2Fragment fragment, boolean flag, List items, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.flag = flag;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        AllCollectionType2Fragment fragment = this.fragment;
        boolean flag = this.flag;
        List items = this.items;
        AllCollectionsType2Adapter adapter = this.adapter;
        RelativeLayout relativeLayout = fragment.loadingLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        // Only page 0 shows a skeleton, so later page loads skip this. The presenter must be a
        // RecyclerView skeleton screen for the cast to work.
        if (fragment.page == 0) {
            SkeletonScreen listPresenter = fragment.listPresenter;
            if (listPresenter != null) {
                ((RecyclerViewSkeletonScreen) listPresenter).hide();
            }
        }

        // Unlike the sub-collection task, the adapter here gets only the fragment's collections
        // and page, not collectionItems.
        if (flag) {
            AppSettings.setList(CollectionPageList.d(items));
            adapter.updateCollections(fragment.collections, fragment.page);
        }
    }
}
