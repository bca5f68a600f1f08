/*
 * Realm-stored home showcase keyed by id, with active and hidden flags, colours, and three lists:
 * groups, details (its items as ProductDetail) and products (tiles as ProductVariant).
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A home showcase of the shop backend, with its items (ProductDetail).
 */
public class Showcase extends RealmObject {
    @PrimaryKey
    public String id;
    public String type;
    private String title;
    public boolean active;
    public boolean hidden;
    public RealmList<ShowcaseGroup> groups;
    public RealmList<ProductDetail> details;
    private RealmList<ProductVariant> products;
    public String backgroundColor;
    public String titleColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the live RealmList; on a managed showcase, changes through it need a write
     * transaction.
     */
    public RealmList<ProductDetail> getDetails() {
        return details;
    }

    public RealmList<ProductVariant> getProducts() {
        return products;
    }
}
