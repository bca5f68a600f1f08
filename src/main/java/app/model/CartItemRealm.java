package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An item of the stored cart; the cart is cleared as a whole.
 */
public class CartItemRealm extends RealmObject {
    @PrimaryKey
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
