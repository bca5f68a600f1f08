package io.swagger.client.model;

/**
 * The theme of the initial data.
 */
public class ThemeConfigDTO {
    private String theme;
    private ValueEnum menuType;
    private String language;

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
}
