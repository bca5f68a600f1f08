package com.google.gson.internal;

import java.util.List;

/**
 * The app's own helper, which compiled code parked under this name: the loaded collections of an
 * all-collections page, as they are stored.
 */
public final class e_2 {
    private e_2() {
    }

    public static List d(List items) {
        return items;
    }
}
