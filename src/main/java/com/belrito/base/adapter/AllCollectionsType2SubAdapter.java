package com.belrito.base.adapter;

import android.content.Context;

/**
 * One collection of an all-collections page of layout 2, opened from it: its name and stored
 * products.
 */
public class AllCollectionsType2SubAdapter extends AllCollectionsType1Adapter {
    public AllCollectionsType2SubAdapter(Context context) {
        super(context);
    }
}
