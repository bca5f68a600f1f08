package io.swagger.client.model;

/**
 * A social media link; the app reads its type through {@code b()}.
 */
public class SocialMediaLinkDto {
    private String type;

    public String b() {
        return type;
    }
}
