package app.model;

import io.realm.RealmObject;

/**
 * An option of a product, such as Color.
 */
public class VariantType extends RealmObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
