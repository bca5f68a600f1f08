/*
 * Stores update prompt data in Realm: a list of version strings, a store link and a message. All
 * three are set through setters, and none is read here.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ForceUpdateConfig extends RealmObject {
    private RealmList<RealmString> versions;
    private String storeUrl;
    private String message;

    public void setVersions(RealmList<RealmString> versions) {
        this.versions = versions;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
