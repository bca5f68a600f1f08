package util;

import app.dialog.AppSettings;
import app.model.UserProfile;
import io.realm.Realm;

/**
 * Keeps the signed-in customer's details in the stored user profile.
 */
public final class CustomerHelper {
    private CustomerHelper() {
    }

    /**
     * Stores the customer as the one user profile. The access token, its expiry and the checkout id
     * saved before are kept.
     */
    public static void saveCustomer(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        UserProfile stored = AppSettings.getUser(realm);
        UserProfile user = new UserProfile();
        user.setCustomerId(id);
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setEmail(email);
        user.setPhone(phone);
        if (stored != null) {
            user.setAccessToken(stored.getAccessToken());
            user.setTokenExpiry(stored.getTokenExpiry());
            user.setCheckoutId(stored.getCheckoutId());
        }
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        realm.delete(UserProfile.class);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
    }
}
