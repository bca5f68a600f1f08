package io.swagger.client.model;

/**
 * The theme of the initial data.
 */
public class ThemeConfigDTO {
    private String theme;
    private ValueEnum menuType;
    private String language;
    private String primaryColor;
    private String primaryTextColor;
    private String secondaryColor;
    private String secondaryTextColor;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public ValueEnum getMenuType() {
        return menuType;
    }

    public String getLanguage() {
        return language;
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
}
