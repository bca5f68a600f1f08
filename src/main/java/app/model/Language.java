/*
 * Stores a language entry in Realm: its code, whether it is enabled and whether it is the default,
 * all read through getters only.
 */
package app.model;

import io.realm.RealmObject;

public class Language extends RealmObject {
    private String code;
    private boolean enabled;
    private boolean defaultLanguage;

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDefault() {
        return defaultLanguage;
    }
}
