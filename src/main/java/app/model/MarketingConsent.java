/*
 * Stores marketing consent settings in Realm: separate email and SMS switches, both false until
 * set, and the consent text, all through setters only.
 */
package app.model;

import io.realm.RealmObject;

public class MarketingConsent extends RealmObject {
    private boolean emailEnabled;
    private boolean smsEnabled;
    private String text;

    public void setEmailEnabled(boolean emailEnabled) {
        this.emailEnabled = emailEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
