/*
 * Realm-stored app theme keyed by appId, holding a language, a font family, primary and secondary
 * colours with their text colours, and two switches for instant cart and filters. It is a plain
 * record: colours and font are kept as Strings exactly as set, with no parsing or checking here.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThemeConfig extends RealmObject {
    /**
     * Primary key, so there is one theme record per appId.
     */
    @PrimaryKey
    private String appId;
    private String language;
    private String fontFamily;
    /**
     * Colours are raw Strings; whatever format the setter receives is what readers get back.
     */
    private String primaryColor;
    private String primaryTextColor;
    private String secondaryColor;
    private String secondaryTextColor;
    /**
     * Primitive booleans are required fields in Realm and default to false, so instant cart and
     * filters stay off until set to true.
     */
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

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setPrimaryTextColor(String primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public void setSecondaryColor(String secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setSecondaryTextColor(String secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public void setInstantCartEnabled(boolean instantCartEnabled) {
        this.instantCartEnabled = instantCartEnabled;
    }

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }
}
