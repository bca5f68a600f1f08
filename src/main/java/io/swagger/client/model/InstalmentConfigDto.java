package io.swagger.client.model;

/**
 * The instalment payment offer of the config.
 */
public class InstalmentConfigDto {
    private Boolean enabled;
    private String title;
    private String logoUrl;
    private String provider;
    /** The provider's settings as the JSON tree Gson reads. */
    private Object extras;

    public Boolean getEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getProvider() {
        return provider;
    }

    public Object getExtras() {
        return extras;
    }
}
