/*
 * Stores a menu entry in Realm that forms a tree through its children list. Besides a name, type
 * and color it holds a separate target for each kind (category, page, URL, blog) and a list of
 * category translations.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A menu entry; menus are read in sequence order.
 */
public class MenuItem extends RealmObject {
    /**
     * Realm primary key: each stored entry needs its own id, nested children included, since
     * children are MenuItem objects too.
     */
    @PrimaryKey
    private String id;
    private String name;
    /**
     * Plain string with no checked values; it sits beside the four separate target fields
     * categoryId, pageId, url and blogId.
     */
    private String type;
    private String color;
    private String categoryId;
    private String pageId;
    private String url;
    private String blogId;
    /**
     * Ordering key that has no getter or setter in this class.
     */
    private int sequence;
    /**
     * Nested entries of the same type, so menus can nest to any depth; the getter returns this
     * list itself, so changes made to it affect this entry.
     */
    private RealmList<MenuItem> children;
    /**
     * Category translations held as TranslationEntry objects; they can be read but have no setter
     * here.
     */
    private RealmList<TranslationEntry> categories;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getColor() {
        return color;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getPageId() {
        return pageId;
    }

    public String getUrl() {
        return url;
    }

    public String getBlogId() {
        return blogId;
    }

    public RealmList<MenuItem> getChildren() {
        return children;
    }

    public void setChildren(RealmList<MenuItem> children) {
        this.children = children;
    }

    public RealmList<TranslationEntry> getCategories() {
        return categories;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }
}
