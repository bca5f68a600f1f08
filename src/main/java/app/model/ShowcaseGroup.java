/*
 * Realm-stored group of a showcase, holding only a public id.
 */
package app.model;

import io.realm.RealmObject;

public class ShowcaseGroup extends RealmObject {
    public String id;

}
