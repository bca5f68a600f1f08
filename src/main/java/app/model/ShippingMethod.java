/*
 * Plain object (not stored in Realm) that exposes only a read accessor for its id.
 */
package app.model;

public class ShippingMethod {
    private String id;

    public String getId() {
        return id;
    }
}
