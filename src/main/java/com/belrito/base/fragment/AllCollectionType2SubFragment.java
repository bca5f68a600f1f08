/*
 * Shows one collection, named by the "collectionId" argument, and its stored products in a
 * vertical list. onCreateView reads the argument, wires the see-all link and builds the list, then
 * calls loadCollection. loadCollection looks the collection up through Realm, builds a list of
 * zero or one entries plus its products, and passes them to
 * CollectionType2SubCallback.onResult2(true). The Realm opened on the first lookup is reused for
 * later loads and closed in onDestroy.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.ActivityClickListener;
import app.callback.CollectionType2SubCallback;
import app.dialog.AppSettings;
import app.model.Product;
import app.model.TranslationEntry;
import io.realm.Realm;

/**
 * One collection of the all-collections page of layout 2 (the "collectionId" argument), with its
 * products.
 */
public class AllCollectionType2SubFragment extends BaseFragment {
    public RelativeLayout loadingLayout;
    public int page;
    public SkeletonScreen listPresenter;
    public String collectionId;
    public ArrayList<TranslationEntry> collections = new ArrayList<>();
    public HashMap<String, List<Product>> collectionItems = new HashMap<>();
    public AllCollectionsType2SubAdapter adapter;
    /**
     * Opened lazily by loadCollection and kept open until onDestroy closes it and sets it back to
     * null.
     */
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_collection, container, false);
        // With no arguments, collectionId stays null and is passed on to findCategory as it is.
        collectionId = getArguments() != null ? getArguments().getString("collectionId") : null;
        loadingLayout = rootView.findViewById(R.id.collectionLoadingLy);
        rootView.findViewById(R.id.collectionSeeAllTv).setOnClickListener(new ActivityClickListener(this, 5));
        RecyclerView recyclerView = rootView.findViewById(R.id.collectionsRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AllCollectionsType2SubAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        listPresenter = new RecyclerViewSkeletonScreen.Builder(recyclerView).adapter(adapter).load(R.layout.item_skeleton_theme5).show();
        loadCollection();
        return rootView;
    }

    /** The collection as stored, with its stored products, which the load's callback shows. */
    public void loadCollection() {
        page = 0;
        // A fresh list on each call means reloading never adds the collection a second time.
        collections = new ArrayList<>();
        // Only the first load opens an instance; later loads reuse it.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        TranslationEntry collection = AppSettings.findCategory(realm, collectionId);
        // If the collection is not stored, the list stays empty, and storedProducts and the
        // callback still run with no entries.
        if (collection != null) {
            collections.add(collection);
        }
        collectionItems = AllCollectionsType1Adapter.storedProducts(collections);
        // The callback runs synchronously with a success flag of true, as in layout 2.
        new CollectionType2SubCallback(this, collections, adapter).onResult2(true);
    }

    /**
     * Returns the host activity, or null once the fragment is detached.
     */
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that comes before any load has opened an instance.
        if (realm != null) {
            realm.close();
            // Setting the field to null makes a later loadCollection open a new instance rather
            // than use the closed one.
            realm = null;
        }
        super.onDestroy();
    }
}
