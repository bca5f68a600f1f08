package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;

import java.util.ArrayList;

import app.callbacks.ShippingNavClickListener;
import app.dialog.AppSettings;
import app.model.FeatureFlags;
import app.model.TranslationEntry;
import io.realm.Realm;

/**
 * The search screen of the Storefront's own search ("searchFilter"): the search screen, sorted by
 * the stored sort entries; opened from a collection (extra "categoryId") it searches there and
 * sorts as the collection does.
 */
public class CommonSearchFilterActivity extends IntegrationSearchFilterActivity {
    /** The stored collections, in name order once SearchFilterSortRunnable has loaded them. */
    public ArrayList sortEntries = new ArrayList();
    /** The collections the search runs in. */
    public ArrayList<TranslationEntry> categories = new ArrayList<>();
    /** The database instance the collection was read from; held open while the screen lives. */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = categoryId != null ? Realm.getDefaultInstance() : null;
        TranslationEntry category = realm != null ? AppSettings.findCategory(realm, categoryId) : null;
        if (category != null) {
            categories.add(category);
        }
        // A search service's sorts are its own (showSortList); the Storefront's are the collection's or the search's.
        if (!FeatureFlags.isRemoteSearch()) {
            findViewById(R.id.sortButton).setOnClickListener(new ShippingNavClickListener(this, 1));
        }
    }

    @Override
    protected void onDestroy() {
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }
}
