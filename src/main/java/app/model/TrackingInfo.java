package app.model;

import io.realm.RealmObject;

/**
 * A quick action link (social media); type is its place among the quick actions, 1 for the primary
 * link and 2 for the secondary one.
 */
public class TrackingInfo extends RealmObject {
    private Integer type;
    private String name;
    private String url;

    public Integer getType() {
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

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
