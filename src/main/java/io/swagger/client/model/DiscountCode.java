package io.swagger.client.model;

/**
 * A discount code of the application config.
 */
public class DiscountCode {
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
