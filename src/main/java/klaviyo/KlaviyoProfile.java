/*
 * The constructor reads the signed-in user from the default Realm. It copies email, phone and
 * customer id into the profile attribute names. With no user, every field stays null and the
 * serialized profile is empty.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.dialog.AppSettings;
import app.model.UserProfile;
import io.realm.Realm;

/** A Klaviyo profile's attributes: the signed-in customer's, empty while nobody is signed in. */
public class KlaviyoProfile {
    @SerializedName("email")
    public String email;
    @SerializedName("phone_number")
    public String phoneNumber;
    @SerializedName("external_id")
    public String externalId;

    public KlaviyoProfile() {
        Realm realm = Realm.getDefaultInstance();
        try {
            UserProfile user = AppSettings.getUser(realm);
            if (user != null) {
                email = user.getEmail();
                phoneNumber = user.getPhone();
                externalId = user.getCustomerId();
            }
        } finally {
            // Closing in finally releases the instance opened above even when the user lookup
            // throws.
            realm.close();
        }
    }
}
