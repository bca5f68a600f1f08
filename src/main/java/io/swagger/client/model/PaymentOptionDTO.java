/*
 * Holds one payment option of the config as Gson reads it; every getter returns its field
 * unchanged, or null when the JSON omits it.
 */
package io.swagger.client.model;

/**
 * A payment option of the config.
 */
public class PaymentOptionDTO {
    private String name;
    private String title;
    private String description;
    private String type;
    private String platform;
    private String iconUrl;
    private Boolean enabled;
    /**
     * Boxed, so it is null when absent, and unboxing it then throws NullPointerException.
     */
    private Integer sortOrder;
    /**
     * Both limits are boxed, and each may be null on its own.
     */
    private Double minAmount;
    private Double maxAmount;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getPlatform() {
        return platform;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public Double getMinAmount() {
        return minAmount;
    }

    public Double getMaxAmount() {
        return maxAmount;
    }
}
