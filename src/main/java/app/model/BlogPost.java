/*
 * Stores a blog post in Realm with public fields for its id, name, image, link, description, tags
 * and author; only name and description also have accessors.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An article of a blog, as listed page by page.
 */
public class BlogPost extends RealmObject {
    /**
     * Realm primary key; like the other fields it is public, so code can read and write it
     * directly.
     */
    @PrimaryKey
    public String id;
    public String name;
    public String productImage;
    public String productUrl;
    public String description;
    public RealmList<PostTag> postTagList;
    public PostAuthor postAuthor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
