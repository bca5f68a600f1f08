/*
 * Stands in for Realm Java's io.realm.internal.OsList (io.realm:realm-android-library): a list of
 * links, held as the keys of the rows it points at.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsList {
    private final List<Long> keys = new ArrayList<>();

    public void insertRow(long pos, long targetObjKey) {
        keys.add((int) pos, targetObjKey);
    }
}
