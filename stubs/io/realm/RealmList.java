/*
 * Stands in for Realm Java's io.realm.RealmList (io.realm:realm-android-library): a plain list; the
 * in-memory Realm stand-in stores the objects it holds together with their owner.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }

    public RealmList(Collection<? extends E> items) {
        super(items);
    }
}
