package io.swagger.client.model;

/**
 * An image of a showcase: a banner or a detail's picture.
 */
public class ImageDto {
    private String url;

    public String getUrl() {
        return url;
    }
}
