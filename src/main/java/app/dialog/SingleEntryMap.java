package app.dialog;

import java.util.HashMap;

/** The app's outlined code: a map of one entry. */
public final class SingleEntryMap {
    public static <K, V> HashMap<K, V> c(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
