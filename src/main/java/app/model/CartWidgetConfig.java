/*
 * Stores a cart widget's on/off switch in Realm; it is false until set, as a Java boolean field.
 */
package app.model;

import io.realm.RealmObject;

public class CartWidgetConfig extends RealmObject {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
