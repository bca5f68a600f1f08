package com.google.gson.internal;

import java.util.List;

import io.realm.RealmObject;

/**
 * The app's own helper, which compiled code parked under this name (it is not Gson's): a page of
 * collections that a list screen loaded, as {@code AppSettings.setList} stores it.
 */
public final class e_2 {
    private e_2() {
    }

    @SuppressWarnings("unchecked")
    public static List<? extends RealmObject> d(List items) {
        return (List<? extends RealmObject>) items;
    }
}
