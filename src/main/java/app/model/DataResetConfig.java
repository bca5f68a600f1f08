/*
 * Stores a list of version strings in Realm, wrapped as RealmString objects; the list can be set
 * but not read here.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class DataResetConfig extends RealmObject {
    private RealmList<RealmString> versions;

    public void setVersions(RealmList<RealmString> versions) {
        this.versions = versions;
    }
}
