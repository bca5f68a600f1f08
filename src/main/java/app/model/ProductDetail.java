/*
 * Realm-stored showcase item keyed by id. It carries layout and styling settings, an optional date
 * window and countdown, a category id, a sort key with its direction, a product count, and its
 * tiles in items. Most fields are public and read directly; only a few have accessors.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * An item of a showcase (banner, slider, product list, countdown ...) with its tiles.
 */
public class ProductDetail extends RealmObject {
    /**
     * Realm primary key, so each item id is stored once.
     */
    @PrimaryKey
    public String id;
    public String showcaseId;
    public String type;
    public String title;
    public String subtitle;
    public String description;
    public String position;
    /**
     * Nullable Dates; countdownDate is kept separately as a String.
     */
    public Date startDate;
    public Date endDate;
    /**
     * Tiles in the order Realm keeps them; on an unmanaged object this is null until setItems
     * supplies a list.
     */
    public RealmList<ProductVariant> items;
    public String buttonText;
    public String linkUrl;
    public String imageUrl;
    public String videoUrl;
    public String layout;
    public String banner;
    public boolean fullWidth;
    public String titleAlignment;
    public String imageRatio;
    public String textPosition;
    public String displayMode;
    public String scrollMode;
    public String backgroundColor;
    public String textColor;
    public boolean showTitle;
    /**
     * showPrice, productCount and showCountdown are boxed and so nullable in Realm, unlike the
     * primitive booleans beside them; check for null before unboxing.
     */
    public Boolean showPrice;
    public String productFilter;
    public Integer productCount;
    public boolean autoPlay;
    public String countdownColor;
    public String countdownDate;
    public String heightType;
    public String widthType;
    public String categoryId;
    public Boolean showCountdown;
    public boolean descending;
    public String sortKey;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RealmList<ProductVariant> getItems() {
        return items;
    }

    public void setItems(RealmList<ProductVariant> items) {
        this.items = items;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public boolean isDescending() {
        return descending;
    }

    public String getSortKey() {
        return sortKey;
    }
}
