/*
 * Shows the child collections of a parent collection by name, reusing AllCollectionsType1Adapter's
 * CollectionHolder and item_collection layout. setData replaces the list, parent and page index
 * together. A tap goes straight to the static AllCollectionsType1Adapter.openCollection with this
 * adapter's context, so no fragment is involved.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TranslationEntry;

/**
 * The collections of an all-collections page under a parent collection, by name; a tapped one
 * opens its product list.
 */
public class AllCollectionsType3Adapter extends RecyclerView.Adapter<AllCollectionsType1Adapter.CollectionHolder> {
    public final Context context;
    /**
     * Empty until setData runs, so the list shows no rows.
     */
    public List<TranslationEntry> collectionList = new ArrayList<>();
    public TranslationEntry parentCollection;
    public int pageIndex;

    public AllCollectionsType3Adapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws all rows. parentCollection and pageIndex are only
     * stored here.
     */
    public void setData(List<TranslationEntry> collectionList, TranslationEntry parentCollection, int pageIndex) {
        this.collectionList = collectionList;
        this.parentCollection = parentCollection;
        this.pageIndex = pageIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return collectionList.size();
    }

    @NonNull
    @Override
    public AllCollectionsType1Adapter.CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the context given at construction rather than from the parent's context.
        return new AllCollectionsType1Adapter.CollectionHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllCollectionsType1Adapter.CollectionHolder holder, int position) {
        TranslationEntry collection = collectionList.get(position);
        holder.nameView.setText(collection.getName());
        holder.itemView.setOnClickListener(view -> AllCollectionsType1Adapter.openCollection(context, collection));
    }
}
