/*
 * Shows every stored collection in a vertical list, each with its stored products, with a skeleton
 * placeholder over the list while it loads. onCreateView builds the list, its adapter and the
 * skeleton, then calls loadCollections. loadCollections fills collections and collectionItems from
 * AllCollectionsType1Adapter's stored data and passes them, with the adapter, to a
 * FragmentUpdateTask. When auto-translation is on, that task runs only from the translation
 * callback.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.FragmentUpdateTask;
import app.dialog.ContentSyncHelper;
import app.dialog.WeglotTranslator;
import app.model.Product;
import app.model.TranslationEntry;

/**
 * All collections, layout 1: each collection with its products under its name.
 */
public class AllCollectionType1Fragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int page;
    public SkeletonScreen listPresenter;
    public ArrayList<TranslationEntry> collections = new ArrayList<>();
    public HashMap<String, List<Product>> collectionItems = new HashMap<>();
    public AllCollectionsType1Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = rootView.findViewById(R.id.collectionLoadingLy);
        // Layout 1 hides the see-all link, while layouts 2 to 4 give it a click listener.
        rootView.findViewById(R.id.collectionSeeAllTv).setVisibility(View.GONE);
        RecyclerView recyclerView = rootView.findViewById(R.id.collectionsRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllCollectionsType1Adapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The skeleton wraps the adapter and shows at once; this field is the only reference the
        // fragment keeps to it.
        listPresenter = new RecyclerViewSkeletonScreen.Builder(recyclerView).adapter(adapter).load(R.layout.item_skeleton_theme5).show();
        // This must run after adapter is set, because loadCollections hands adapter to the update
        // task.
        loadCollections();
        return rootView;
    }

    /** The first page: the collections loaded at start-up, with their stored products. */
    public void loadCollections() {
        // The page is reset on every call, so loading again starts from the first page.
        page = 0;
        collections = AllCollectionsType1Adapter.storedCollections();
        // The product map is built only for the collections just read, so the two fields always
        // describe the same set.
        collectionItems = AllCollectionsType1Adapter.storedProducts(collections);
        // With translation on, the collections show once ContentSyncHelper has translated them.
        if (WeglotTranslator.isAutoTranslateEnabled()) {
            // The callback ignores success and results, so the task runs with the untranslated
            // list if translation fails.
            ContentSyncHelper.translateProducts(collections, (success, results) -> new FragmentUpdateTask(this, true, collections, adapter, 0).run());
            return;
        }
        // When translation is off, the same task runs at once with the same arguments.
        new FragmentUpdateTask(this, true, collections, adapter, 0).run();
    }
}
