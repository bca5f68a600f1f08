/*
 * Stands in for Realm Java's io.realm.RealmObject (io.realm:realm-android-library): the base of the
 * stored models; an object is managed once the in-memory Realm stand-in has stored it.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    /** The Realm that stores this object, or null while it is not stored. */
    public Realm getRealm() {
        return realm;
    }

    /** Removes this object from the Realm that stores it. */
    public void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object not managed by Realm");
        }
        realm.remove(this);
    }
}
