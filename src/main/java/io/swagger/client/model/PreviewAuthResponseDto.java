/*
 * Holds the preview session Gson reads when an app's QR code is opened; the getters only return
 * fields, null where the JSON omits them.
 */
package io.swagger.client.model;

/**
 * The preview an app's QR code opens: its key, token, shop and config.
 */
public class PreviewAuthResponseDto {
    private String previewKey;
    private String accessToken;
    private String shopDomain;
    private String appName;
    private String imageUrl;
    /**
     * The config to load for this preview, kept as the backend's string.
     */
    private String configId;

    public String getPreviewKey() {
        return previewKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getConfigId() {
        return configId;
    }
}
