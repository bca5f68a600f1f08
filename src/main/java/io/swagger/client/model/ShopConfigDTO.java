package io.swagger.client.model;

/**
 * The shop of the initial data: its Storefront domain and token, and its web site.
 */
public class ShopConfigDTO {
    private String domain;
    private String storefrontToken;
    private String webUrl;

    public String getDomain() {
        return domain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
