package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A menu entry; menus are read in sequence order.
 */
public class MenuItem extends RealmObject {
    @PrimaryKey
    private String id;
    private String name;
    private String type;
    private String color;
    private String categoryId;
    private int sequence;
    private RealmList<MenuItem> children;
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

    public RealmList<MenuItem> getChildren() {
        return children;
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
}
