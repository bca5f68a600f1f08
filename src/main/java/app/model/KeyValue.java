/*
 * Stores one string pair in Realm, used inside the key-value lists of other objects; nothing makes
 * a key unique, so a list may hold the same key twice.
 */
package app.model;

import io.realm.RealmObject;

public class KeyValue extends RealmObject {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
