/*
 * Realm-stored id, name and value triple with no primary key, so equal entries can be stored more
 * than once as separate objects.
 */
package app.model;

import io.realm.RealmObject;

/**
 * One selected option of a variant, such as Color: Red.
 */
public class Variant extends RealmObject {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
