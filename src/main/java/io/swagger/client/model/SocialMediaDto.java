package io.swagger.client.model;

/**
 * The social media links of the app: a primary and a secondary one. The app reads them through these
 * short getters.
 */
public class SocialMediaDto {
    private SocialMediaLinkDto primary;
    private SocialMediaLinkDto secondary;

    public SocialMediaLinkDto a() {
        return primary;
    }

    public SocialMediaLinkDto b() {
        return secondary;
    }
}
