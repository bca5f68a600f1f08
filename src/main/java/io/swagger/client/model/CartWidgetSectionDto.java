/*
 * Read-only: three private strings with getters and no setters or constructor, so only reflection
 * such as Gson's can fill them.
 */
package io.swagger.client.model;

/**
 * One section of the cart widget.
 */
public class CartWidgetSectionDto {
    private String sectionType;
    private String title;
    private String value;

    public String getSectionType() {
        return sectionType;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
