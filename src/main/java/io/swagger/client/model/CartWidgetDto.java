package io.swagger.client.model;

import java.util.List;

/**
 * The widget shown in the cart: a title, its config and its sections.
 */
public class CartWidgetDto {
    private String title;
    private CartWidgetConfigDto config;
    private List<CartWidgetSectionDto> sections;

    public String getTitle() {
        return title;
    }

    public CartWidgetConfigDto getConfig() {
        return config;
    }

    public List<CartWidgetSectionDto> getSections() {
        return sections;
    }
}
