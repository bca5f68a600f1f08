package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import java.util.Date;

/**
 * The signed-in customer and the Storefront access token.
 */
public class UserProfile extends RealmObject {
    @PrimaryKey
    private String customerId;
    private String email;
    private String phone;
    private String accessToken;
    private Date tokenExpiry;
    private String checkoutId;

    public String getCustomerId() {
        return customerId;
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
