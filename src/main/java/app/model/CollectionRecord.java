/*
 * Stores a record in Realm with an id, title, message, creation time and a list of key-value
 * attributes, each with its own getter and setter.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A notification of the shop backend, with its data as key-value pairs.
 */
public class CollectionRecord extends RealmObject {
    /**
     * This is a plain field, not a primary key, so Realm allows several stored records with the
     * same id.
     */
    private String id;
    private String title;
    private String message;
    /**
     * The creation time is kept as a string, so any parsing or ordering by time is left to the
     * reader.
     */
    private String createdAt;
    private RealmList<KeyValue> attributes;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setAttributes(RealmList<KeyValue> attributes) {
        this.attributes = attributes;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public RealmList<KeyValue> getAttributes() {
        return attributes;
    }
}
