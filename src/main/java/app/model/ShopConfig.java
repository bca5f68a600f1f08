/*
 * Realm-stored shop settings keyed by appId: the domain and Storefront access token used to reach
 * the shop, plus its website URL.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The shop of the app: its Storefront domain and token and its website.
 */
public class ShopConfig extends RealmObject {
    /**
     * Primary key, so at most one ShopConfig exists per appId.
     */
    @PrimaryKey
    private String appId;
    private String domain;
    private String storefrontToken;
    private String websiteUrl;

    public String getDomain() {
        return domain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setStorefrontToken(String storefrontToken) {
        this.storefrontToken = storefrontToken;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
