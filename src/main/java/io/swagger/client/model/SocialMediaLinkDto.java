package io.swagger.client.model;

/**
 * A social media link: its type (read through {@code b()}), title and address.
 */
public class SocialMediaLinkDto {
    private String type;
    private String title;
    private String url;

    public String b() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
