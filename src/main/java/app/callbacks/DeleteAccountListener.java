/*
 * Builds a deletion request from the user stored in Realm and sends it asynchronously with a fresh
 * request id header. The outcome reaches ProfileResultCallback through CustomerInfoCallback, or
 * through DeleteAccountErrorTask run at once when the call throws ApiException.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonProfileFragment;

import java.util.UUID;

import app.callback.ProfileResultCallback;
import app.checkout2.CustomerInfoCallback;
import app.checkout2.DeleteAccountErrorTask;
import app.dialog.AppSettings;
import app.model.UserProfile;
import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.model.CustomerInfoRequestDto;

/**
 * Mode 2, the confirmed account deletion of the account screen: the backend is asked to delete the
 * signed-in customer; ProfileResultCallback tells the screen.
 */
public final class DeleteAccountListener implements Runnable {
    public final CommonProfileFragment fragment;
    public final int mode;

    public DeleteAccountListener(CommonProfileFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        CustomerInfoRequestDto request = new CustomerInfoRequestDto();
        // The Realm instance is closed in finally once the user is read; with no stored user both
        // fields stay null.
        Realm realm = Realm.getDefaultInstance();
        try {
            UserProfile user = AppSettings.getUser(realm);
            request.customerId = user != null ? user.getCustomerId() : null;
            request.email = user != null ? user.getEmail() : null;
        } finally {
            realm.close();
        }
        // A random UUID names this request; it goes out as a header and to the callbacks.
        String requestId = UUID.randomUUID().toString();
        BelritoApplication app = BelritoApplication.instance;
        ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(app.apiClient);
        app.apiClient.setAccessToken(app.accessToken);
        // The header is set on the shared client's default headers, so it is removed once the call
        // is queued.
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        try {
            api.deleteAccountAsync(request, new CustomerInfoCallback(request, requestId, new ProfileResultCallback(fragment)));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            new DeleteAccountErrorTask(request, e, requestId, new ProfileResultCallback(fragment)).run();
        }
    }
}
