/*
 * Runs on the main thread once a type-3 collection load finishes. It hides the loading layout,
 * hides the skeleton placeholder only when pageIndex is 0, and, when reload is true, stores the
 * items through AppSettings.setList and has the adapter rebuild from the fragment's own state.
 */
package app.callback;

import android.widget.RelativeLayout;

import app.dialog.AppSettings;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import java.util.List;

public final class CollectionType3Refresh implements Runnable {
    public final AllCollectionType3Fragment fragment;
    public final boolean reload;
    public final List items;
    public final AllCollectionsType3Adapter adapter;

    public final void run() {
        AllCollectionType3Fragment fragment = this.fragment;
        boolean reload = this.reload;
        List items = this.items;
        AllCollectionsType3Adapter adapter = this.adapter;
        RelativeLayout loadingLayout = fragment.loadingLayout;
        if (loadingLayout != null) {
            // 8 is View.GONE.
            loadingLayout.setVisibility(8);
        }

        // On any page after the first, the presenter is left as it is.
        if (fragment.pageIndex == 0) {
            SkeletonScreen mPresenter = fragment.presenter;
            if (mPresenter != null) {
                ((RecyclerViewSkeletonScreen) mPresenter).hide();
            }
        }

        if (reload) {
            AppSettings.setList(CollectionPageList.d(items));
            // The adapter is fed the fragment's collectionList, parentCollection and pageIndex,
            // not items; items reach only AppSettings. When reload is false, nothing is stored and
            // the adapter is not touched.
            adapter.setData(fragment.collectionList, fragment.parentCollection, fragment.pageIndex);
        }
    }

    public CollectionType3Refresh(AllCollectionType3Fragment fragment, boolean reload, List items, AllCollectionsType3Adapter adapter) {
        this.fragment = fragment;
        this.reload = reload;
        this.items = items;
        this.adapter = adapter;
    }
}
