/*
 * Realm-stored wrapper holding a single String value.
 */
package app.model;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    private String value;

    public void setValue(String value) {
        this.value = value;
    }
}
