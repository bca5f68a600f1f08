/*
 * Binds a list of collections, each row showing the collection's name and a two-column grid of its
 * products. The static helpers load collections and products from the default Realm and group the
 * products by collection id into the map that updateCollections takes along with the collections.
 * Each row looks up its products in that map by category id.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.AppUtils;
import app.dialog.ContentType;
import app.model.FontType;
import app.model.Product;
import app.model.TranslationEntry;
import io.realm.Realm;
import resources.TextStyler;

/**
 * The collections of an all-collections page, each with its stored products under its name. A
 * tapped name opens the collection's product list.
 */
public class AllCollectionsType1Adapter extends RecyclerView.Adapter<AllCollectionsType1Adapter.CollectionHolder> {
    public final Context context;
    /**
     * Keys of collectionItems are collection category ids; a collection with no entry shows no
     * product grid.
     */
    public List<TranslationEntry> collections = new ArrayList<>();
    public HashMap<String, List<Product>> collectionItems = new HashMap<>();
    public int page;

    public AllCollectionsType1Adapter(Context context) {
        this.context = context;
    }

    /**
     * The given list and map are kept as passed, not copied, and every row is redrawn.
     */
    public void updateCollections(List<TranslationEntry> collections, HashMap<String, List<Product>> collectionItems, int page) {
        this.collections = collections;
        this.collectionItems = collectionItems;
        this.page = page;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    @NonNull
    @Override
    public CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionHolder holder, int position) {
        TranslationEntry collection = collections.get(position);
        holder.nameView.setText(collection.getName());
        holder.nameView.setOnClickListener(view -> openCollection(context, collection));
        // A row reused from another collection must be reset, so the grid is hidden whenever the
        // list is missing or empty.
        List<Product> products = collectionItems.get(collection.getCategoryID());
        if (products != null && !products.isEmpty()) {
            holder.productsView.setVisibility(View.VISIBLE);
            // Each bind makes a fresh layout manager and adapter, and the products are copied into
            // the new adapter.
            holder.productsView.setLayoutManager(new GridLayoutManager(context, 2));
            holder.productsView.setAdapter(new Theme5ItemListAdapter(context, new ArrayList<>(products), "ALL_COLLECTION"));
        } else {
            holder.productsView.setVisibility(View.GONE);
        }
    }

    /** The product list of a collection, on its own screen. */
    public static void openCollection(Context context, TranslationEntry collection) {
        AppUtils.openScreen(context, "TYPE1", collection.getCategoryID(), collection.getName(), null, null,
                ContentType.TypeKind.PRODUCT.toString());
    }

    /** The collections stored at start-up. */
    public static ArrayList<TranslationEntry> storedCollections() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm detaches the results, so the objects stay usable after
            // try-with-resources closes the Realm.
            return new ArrayList<>(realm.copyFromRealm(realm.where(TranslationEntry.class).findAll()));
        }
    }

    /** The stored collections but the given parent (none left out when it is null). */
    public static ArrayList<TranslationEntry> storedCollectionsExcept(TranslationEntry parent) {
        ArrayList<TranslationEntry> collections = new ArrayList<>();
        for (TranslationEntry collection : storedCollections()) {
            // Entries are matched by category id, so a given parent needs a non-null id. With
            // parent id A and stored collections A, B, C, the result is B, C.
            if (parent == null || !parent.getCategoryID().equals(collection.getCategoryID())) {
                collections.add(collection);
            }
        }
        return collections;
    }

    /** The stored products of each collection, by the collection's id. */
    public static HashMap<String, List<Product>> storedProducts(List<TranslationEntry> collections) {
        HashMap<String, List<Product>> items = new HashMap<>();
        List<Product> products;
        try (Realm realm = Realm.getDefaultInstance()) {
            // All stored products are read once and detached before the Realm closes, then grouped
            // in memory.
            products = realm.copyFromRealm(realm.where(Product.class).findAll());
        }
        for (TranslationEntry collection : collections) {
            ArrayList<Product> inCollection = new ArrayList<>();
            for (Product product : products) {
                // A product in several collections lands in each list: with collections A and B
                // and a product whose categories are [A, B], both lists hold it.
                if (product.getCategories() != null && product.getCategories().contains(collection.getCategoryID())) {
                    inCollection.add(product);
                }
            }
            // Every collection gets an entry, an empty list when no product matched, and a
            // repeated id keeps the last list put.
            items.put(collection.getCategoryID(), inCollection);
        }
        return items;
    }

    public static class CollectionHolder extends RecyclerView.ViewHolder {
        public final BelritoTextView nameView;
        public final RecyclerView productsView;

        public CollectionHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.collectionNameTv);
            productsView = itemView.findViewById(R.id.collectionProductsRv);
            // The font style is set once per holder, when it is made, not on every bind.
            TextStyler.applyStyle(FontType.MEDIUM, itemView.getContext(), nameView, itemView.getContext());
        }
    }
}
