/*
 * Stands in for Realm Java's io.realm.RealmResults (io.realm:realm-android-library): the read-only
 * result of a query of the in-memory Realm stand-in.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
