package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThemeConfig extends RealmObject {
    @PrimaryKey
    private String appId;
    private String language;
    private String fontFamily;
    private String primaryColor;
    private String primaryTextColor;
    private String secondaryColor;
    private String secondaryTextColor;
    private boolean instantCartEnabled;
    private boolean filterEnabled;

    public String getLanguage() {
        return language;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public boolean isInstantCartEnabled() {
        return instantCartEnabled;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** The theme's button colours: primary and secondary, each with its text colour. */
    public void setColors(String primaryColor, String primaryTextColor, String secondaryColor, String secondaryTextColor) {
        this.primaryColor = primaryColor;
        this.primaryTextColor = primaryTextColor;
        this.secondaryColor = secondaryColor;
        this.secondaryTextColor = secondaryTextColor;
    }
}
