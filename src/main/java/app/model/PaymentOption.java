/*
 * Realm-stored payment option with display text, type, platform, icon, sort order and amount
 * limits. It has no primary key, so Realm keeps every inserted copy as a separate object rather
 * than merging equal ones.
 */
package app.model;

import io.realm.RealmObject;

public class PaymentOption extends RealmObject {
    private String name;
    private String title;
    private String description;
    private String type;
    private String platform;
    private String iconUrl;
    /**
     * Boxed Boolean, Integer and Double fields are nullable in Realm, so enabled, sortOrder,
     * minAmount and maxAmount may be null, and code that unboxes them must check first.
     */
    private Boolean enabled;
    private Integer sortOrder;
    private Double minAmount;
    private Double maxAmount;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setMinAmount(Double minAmount) {
        this.minAmount = minAmount;
    }

    public void setMaxAmount(Double maxAmount) {
        this.maxAmount = maxAmount;
    }
}
