package android.support.v4.media;

import java.util.HashMap;

/** The app's outlined code: a map of one entry. */
public final class a_2 {
    public static <K, V> HashMap<K, V> c(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
