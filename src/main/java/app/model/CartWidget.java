/*
 * Stores a cart widget in Realm as a title, one linked config object and an ordered list of
 * sections, each reached through its own getter and setter.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class CartWidget extends RealmObject {
    private String title;
    /**
     * Linked CartWidgetConfig; it is null until set, so check it before calling isEnabled.
     */
    private CartWidgetConfig config;
    private RealmList<CartWidgetSection> sections;

    public String getTitle() {
        return title;
    }

    public CartWidgetConfig getConfig() {
        return config;
    }

    public RealmList<CartWidgetSection> getSections() {
        return sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfig(CartWidgetConfig config) {
        this.config = config;
    }

    public void setSections(RealmList<CartWidgetSection> sections) {
        this.sections = sections;
    }
}
