package com.belrito.base.activity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The type of the customizer's item list, for Gson: a list of CustomizeProductDetailActivity.BasketItem.
 */
public class ItemListType extends TypeToken<ArrayList<CustomizeProductDetailActivity.BasketItem>> {
    public final Type type;

    public ItemListType(CustomizeProductDetailActivity.WebAppInterface webAppInterface) {
        type = getType();
    }
}
