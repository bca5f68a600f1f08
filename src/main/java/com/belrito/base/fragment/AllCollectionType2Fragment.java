/*
 * Shows the stored collections in a two-column grid, with a skeleton placeholder while they load.
 * onCreateView wires the see-all link, builds the grid and an adapter that is given this fragment,
 * then calls loadCollections. loadCollections reads the stored collections and calls
 * CollectionType2Callback.onResult2(true) directly, as though a load had succeeded. openCollection
 * replaces this page in the activity's container with an AllCollectionType2SubFragment for one
 * collection, keyed by its category ID.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;

import app.callbacks.ClickHandler;
import app.callback.CollectionType2Callback;
import app.model.TranslationEntry;

/**
 * All collections, layout 2: the collections by name in a grid; a tapped one shows in the page's
 * place with its products.
 */
public class AllCollectionType2Fragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int page;
    public SkeletonScreen listPresenter;
    public ArrayList<TranslationEntry> collections = new ArrayList<>();
    public AllCollectionsType2Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_collection, container, false);
        loadingLayout = rootView.findViewById(R.id.collectionLoadingLy);
        // Click code 2 tells ClickHandler which action this link takes for this fragment.
        rootView.findViewById(R.id.collectionSeeAllTv).setOnClickListener(new ClickHandler(this, 2));
        RecyclerView recyclerView = rootView.findViewById(R.id.collectionsRv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // This adapter receives the fragment itself, unlike layouts 1, 3 and 4, which pass the
        // activity.
        adapter = new AllCollectionsType2Adapter(this);
        recyclerView.setAdapter(adapter);
        listPresenter = new RecyclerViewSkeletonScreen.Builder(recyclerView).adapter(adapter).load(R.layout.item_skeleton_theme5).show();
        loadCollections();
        return rootView;
    }

    /** The first page: the collections loaded at start-up, which the load's callback shows. */
    public void loadCollections() {
        page = 0;
        collections = AllCollectionsType1Adapter.storedCollections();
        // No network wait happens here: the callback runs synchronously with a success flag of
        // true.
        new CollectionType2Callback(this, collections, adapter).onResult2(true);
    }

    /**
     * Returns the host activity, or null once the fragment is detached; this is the same result as
     * BaseFragment's version.
     */
    public Context getFragmentContext() {
        return getActivity();
    }

    /** A collection of the grid, with its products, in this page's place. */
    public void openCollection(TranslationEntry collection) {
        AllCollectionType2SubFragment sub = new AllCollectionType2SubFragment();
        Bundle args = new Bundle();
        // The sub-fragment reads this exact key in its onCreateView, so the two key strings must
        // match.
        args.putString("collectionId", collection.getCategoryID());
        sub.setArguments(args);
        // Precondition: the fragment is attached to a BelritoBaseActivity; otherwise the cast
        // fails or activity is null.
        BelritoBaseActivity activity = (BelritoBaseActivity) getActivity();
        // The category ID is used both as the argument and as the fragment's tag in the container.
        activity.replaceFragment(R.id.container, activity, sub, collection.getCategoryID(), (short) 0);
    }
}
