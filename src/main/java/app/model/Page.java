/*
 * Realm-stored page record keyed by pageId, holding a name, a description and a URL as plain
 * Strings; it only keeps and returns values.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shop page (Shopify pages and the config's pages).
 */
public class Page extends RealmObject {
    /**
     * Realm primary key, so two stored pages cannot share a pageId.
     */
    @PrimaryKey
    private String pageId;
    private String name;
    private String description;
    private String url;

    public String getPageId() {
        return pageId;
    }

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

    public String getUrl() {
        return url;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
