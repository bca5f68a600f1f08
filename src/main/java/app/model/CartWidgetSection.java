/*
 * Stores a cart widget section in Realm with a type, a title and a value; all three are set, but
 * only the value can be read back here.
 */
package app.model;

import io.realm.RealmObject;

public class CartWidgetSection extends RealmObject {
    private String sectionType;
    private String title;
    private String value;

    public String getValue() {
        return value;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
