/*
 * Realm-stored category record keyed by categoryID, holding a name, a path and a handle as plain
 * Strings.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A stored collection (category) of the shop.
 */
public class TranslationEntry extends RealmObject {
    /**
     * Primary key, so a categoryID appears at most once among stored entries.
     */
    @PrimaryKey
    private String categoryID;
    private String name;
    private String path;
    private String handle;

    public String getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }
}
