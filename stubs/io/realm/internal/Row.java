/* Stands in for Realm Java's io.realm.internal.Row (io.realm:realm-android-library): a stored row and its key. */
package io.realm.internal;

public interface Row {
    long getObjectKey();
}
