/*
 * Stores a media entry in Realm with an id, a type string and a URL, each readable and writable.
 */
package app.model;

import io.realm.RealmObject;

/**
 * A product image or video.
 */
public class Media extends RealmObject {
    private String mediaId;
    /**
     * Plain string, not an enum, so any type value can be stored and none is checked here.
     */
    private String mediaType;
    private String url;

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
