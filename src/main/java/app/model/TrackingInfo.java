package app.model;

import io.realm.RealmObject;

/**
 * A quick action link (social media).
 */
public class TrackingInfo extends RealmObject {
    private String type;
    private String name;
    private String url;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
