/*
 * Stores the settings of an instalment payment offer in Realm: an on switch, title, logo URL,
 * provider name and extra key-value pairs, all of them write-only here.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InstalmentConfig extends RealmObject {
    /**
     * Java boolean field, so it stays false until setEnabled(true) is called.
     */
    private boolean enabled;
    private String title;
    private String logoUrl;
    private String provider;
    private RealmList<KeyValue> extras;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setExtras(RealmList<KeyValue> extras) {
        this.extras = extras;
    }
}
