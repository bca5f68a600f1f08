/*
 * Shows the stored collections by name in a two-column grid, under a header naming the parent
 * collection from the "categoryId" argument when that argument is present and stored. onCreateView
 * opens a Realm only for a non-empty categoryId, uses it to find the parent, then builds the grid
 * and calls loadCollections. loadCollections takes the stored collections except the parent and
 * calls Collection4Callback.onResult2(true) directly. onDestroyView closes the Realm.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.view.BelritoTextView;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;

import app.callbacks.ViewClickListener2;
import app.callback.Collection4Callback;
import app.dialog.AppSettings;
import app.model.TranslationEntry;
import io.realm.Realm;

/**
 * All collections, layout 4: the collections by name in a grid, under the parent collection of the
 * "categoryId" argument when there is one.
 */
public class AllCollectionType4Fragment extends BaseFragment {
    public static final int REQUEST_CODE = 400;
    public RelativeLayout loadingLayout;
    public int pageIndex;
    public SkeletonScreen presenter;
    public String categoryId;
    public TranslationEntry parentCollection;
    public ArrayList<TranslationEntry> collectionList = new ArrayList<>();
    public AllCollectionsType4Adapter adapter;
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_collection, container, false);
        categoryId = getArguments() != null ? getArguments().getString("categoryId") : null;
        // realm is non-null exactly when categoryId is non-empty, and the lookup on the next line
        // relies on that.
        realm = TextUtils.isEmpty(categoryId) ? null : Realm.getDefaultInstance();
        // With no Realm, no lookup happens, so parentCollection is null and the header is left as
        // the layout has it.
        parentCollection = realm == null ? null : AppSettings.findCategory(realm, categoryId);
        if (parentCollection != null) {
            BelritoTextView header = rootView.findViewById(R.id.collectionHeaderTv);
            header.setText(parentCollection.getName());
            header.setVisibility(View.VISIBLE);
        }
        loadingLayout = rootView.findViewById(R.id.collectionLoadingLy);
        // Click code 4 selects this layout's action in ViewClickListener2.
        rootView.findViewById(R.id.collectionSeeAllTv).setOnClickListener(new ViewClickListener2(this, 4));
        RecyclerView recyclerView = rootView.findViewById(R.id.collectionsRv);
        // Two columns, matching the grid of layout 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new AllCollectionsType4Adapter(getActivity());
        recyclerView.setAdapter(adapter);
        presenter = new RecyclerViewSkeletonScreen.Builder(recyclerView).adapter(adapter).load(R.layout.item_skeleton_theme5).show();
        loadCollections();
        return rootView;
    }

    /** The first page: the collections loaded at start-up, which the load's callback shows. */
    public void loadCollections() {
        pageIndex = 0;
        // parentCollection may be null here, when there is no argument or no stored match.
        collectionList = AllCollectionsType1Adapter.storedCollectionsExcept(parentCollection);
        // The callback runs synchronously with true, as in layouts 2 and 3.
        new Collection4Callback(this, collectionList, adapter).onResult2(true);
    }

    /**
     * Returns the host activity, or null once the fragment is detached.
     */
    public Context getHostContext() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        // The instance is closed after super.onDestroyView and set to null, so a second close
        // never happens.
        super.onDestroyView();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
