/*
 * Realm-stored post tag, holding only a public name field.
 */
package app.model;

import io.realm.RealmObject;

public class PostTag extends RealmObject {
    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
