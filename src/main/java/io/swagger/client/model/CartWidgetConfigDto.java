package io.swagger.client.model;

/**
 * Whether the cart widget is shown.
 */
public class CartWidgetConfigDto {
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }
}
