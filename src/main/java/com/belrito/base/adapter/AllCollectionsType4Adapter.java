package com.belrito.base.adapter;

import android.content.Context;

/**
 * The collections of an all-collections page of layout 4, under a parent collection, as a grid.
 */
public class AllCollectionsType4Adapter extends AllCollectionsType3Adapter {
    public AllCollectionsType4Adapter(Context context) {
        super(context);
    }
}
