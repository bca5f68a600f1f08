/*
 * Shows a page's collections by name in item_collection rows, reusing AllCollectionsType1Adapter's
 * CollectionHolder, and hands a tapped one to the owning AllCollectionType2Fragment's
 * openCollection. updateCollections sets the list and page number together.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.ArrayList;
import java.util.List;

import app.model.TranslationEntry;

/**
 * The collections of an all-collections page of layout 2, by name in a grid; a tapped one opens in
 * the page's place with its products.
 */
public class AllCollectionsType2Adapter extends RecyclerView.Adapter<AllCollectionsType1Adapter.CollectionHolder> {
    public final AllCollectionType2Fragment fragment;
    /**
     * Starts empty, so the list shows no rows before the first updateCollections call.
     */
    public List<TranslationEntry> collections = new ArrayList<>();
    public int page;

    public AllCollectionsType2Adapter(AllCollectionType2Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row because the whole list may
     * differ.
     */
    public void updateCollections(List<TranslationEntry> collections, int page) {
        this.collections = collections;
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @NonNull
    @Override
    public AllCollectionsType1Adapter.CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AllCollectionsType1Adapter.CollectionHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllCollectionsType1Adapter.CollectionHolder holder, int position) {
        TranslationEntry collection = collections.get(position);
        holder.nameView.setText(collection.getName());
        // Set again on each bind, so a recycled row opens the collection it shows now.
        holder.itemView.setOnClickListener(view -> fragment.openCollection(collection));
    }
}
