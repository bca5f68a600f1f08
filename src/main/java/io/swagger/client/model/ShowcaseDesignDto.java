/*
 * Holds a showcase's two colours as the strings Gson reads, unparsed, null when absent.
 */
package io.swagger.client.model;

/**
 * The colours of a showcase.
 */
public class ShowcaseDesignDto {
    private String backgroundColor;
    private String titleColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTitleColor() {
        return titleColor;
    }
}
