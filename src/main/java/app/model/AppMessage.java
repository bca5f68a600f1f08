/*
 * Stores an app message in Realm under a unique id, with its date, text and type as plain strings
 * plus a read flag; only the read flag can be read back here.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppMessage extends RealmObject {
    /**
     * Realm primary key, so each stored message needs a distinct id.
     */
    @PrimaryKey
    private String id;
    private String date;
    private String message;
    private String type;
    private boolean read;

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
