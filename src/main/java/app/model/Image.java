/*
 * Stores an image in Realm with an id and a URL; only the URL has a getter.
 */
package app.model;

import io.realm.RealmObject;

public class Image extends RealmObject {
    private String id;
    private String url;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
