package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The quick actions of the app (social media links), stored once translated.
 */
public class TranslationRequest extends RealmObject {
    @PrimaryKey
    public int type;
    public TrackingInfo firstAction;
    public TrackingInfo secondAction;

    public TrackingInfo getFirstAction() {
        return firstAction;
    }

    public TrackingInfo getSecondAction() {
        return secondAction;
    }
}
