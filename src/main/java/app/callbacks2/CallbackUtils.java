/*
 * Static helpers with no shared state. Each one bundles a couple of steps against Realm lists,
 * strings, collections or feature flags and returns the result to its caller.
 */
package app.callbacks2;

import app.model.FeatureFlags;

import io.realm.internal.OsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import io.realm.internal.Row;
import app.dialog.AnalyticsTracker;

public final class CallbackUtils {

    /**
     * Inserts the row's object key into the list at offset; the returned value is just index + i,
     * for example 4 and 2 give 6.
     */
    public static int linkObjectKey(Row objectReference, OsList list, long offset, int index, int i) {
        list.insertRow(offset, objectReference.getObjectKey());
        return index + i;
    }

    public static String concatStrings(int capacity, String s, String prefix, String suffix) {
        return new StringBuilder(capacity)
                .append(s)
                .append(prefix)
                .append(suffix)
                .toString();
    }

    /**
     * Adds value to list and maps key to newList, then returns a new empty list with initial
     * capacity i, not either list passed in.
     */
    public static ArrayList addAndMapList(ArrayList list, String value, int key, HashMap map, ArrayList newList, int i) {
        list.add(value);
        map.put(key, newList);
        return new ArrayList(i);
    }

    public static boolean isFeatureEnabled() {
        Objects.requireNonNull(AnalyticsTracker.getInstance());
        return FeatureFlags.isShopneyEventsEnabled();
    }
}
