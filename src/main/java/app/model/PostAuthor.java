/*
 * Realm-stored post author, with an id and a name in public fields.
 */
package app.model;

import io.realm.RealmObject;

public class PostAuthor extends RealmObject {
    public String id;
    public String name;

}
