/*
 * Stores a discount code with its title in Realm; the code is readable and writable, the title
 * only writable.
 */
package app.model;

import io.realm.RealmObject;

public class DiscountCodeItem extends RealmObject {
    private String code;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
