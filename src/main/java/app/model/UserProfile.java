/*
 * Realm-stored customer profile keyed by customerId, holding contact details and names, an access
 * token with its expiry time, and a checkout id. It only stores and returns values; nothing here
 * compares tokenExpiry with the current time, so callers decide when the token is stale.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * The signed-in customer and the Storefront access token.
 */
public class UserProfile extends RealmObject {
    /**
     * Primary key, so there is one profile record per customerId.
     */
    @PrimaryKey
    private String customerId;
    private String email;
    private String phone;
    private String firstName;
    private String lastName;
    private String accessToken;
    /**
     * Nullable Date; it is set separately from accessToken, so one can be present without the
     * other.
     */
    private Date tokenExpiry;
    private String checkoutId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setCheckoutId(String checkoutId) {
        this.checkoutId = checkoutId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Date getTokenExpiry() {
        return tokenExpiry;
    }

    public void setTokenExpiry(Date tokenExpiry) {
        this.tokenExpiry = tokenExpiry;
    }

    public String getCheckoutId() {
        return checkoutId;
    }
}
