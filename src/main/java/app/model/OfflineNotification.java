/*
 * Stores a notification in Realm with a title, message and type, an action split into a kind and a
 * value, and extra key-value pairs; it has setters only.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class OfflineNotification extends RealmObject {
    private String title;
    private String message;
    /**
     * The action is held as two separate strings, actionType and actionValue, with nothing here
     * tying them together.
     */
    private String actionType;
    private String actionValue;
    private String type;
    /**
     * Extra data as a Realm list of KeyValue pairs, which may repeat a key.
     */
    private RealmList<KeyValue> extras;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExtras(RealmList<KeyValue> extras) {
        this.extras = extras;
    }
}
