/*
 * Holds the marketing consent settings Gson reads from the config; each getter returns one field,
 * or null when the JSON omits it.
 */
package io.swagger.client.model;

/**
 * The marketing consent the app asks for.
 */
public class MarketingPermission {
    private Boolean emailEnabled;
    private Boolean smsEnabled;
    private String text;

    public Boolean getEmailEnabled() {
        return emailEnabled;
    }

    public Boolean getSmsEnabled() {
        return smsEnabled;
    }

    public String getText() {
        return text;
    }
}
