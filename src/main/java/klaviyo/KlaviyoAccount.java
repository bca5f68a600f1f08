package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.dialog.AppSettings;
import app.model.UserProfile;
import io.realm.Realm;

/** The properties of an event about the customer's account (sign-up, login, app open): who, and on what platform. */
public class KlaviyoAccount {
    @SerializedName("CustomerID")
    public String customerId;
    @SerializedName("Email")
    public String email;
    @SerializedName("Platform")
    public final String platform = "ANDROID";

    public KlaviyoAccount() {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserProfile user = AppSettings.getUser(realm);
            if (user != null) {
                customerId = user.getCustomerId();
                email = user.getEmail();
            }
        } finally {
            realm.close();
        }
    }
}
