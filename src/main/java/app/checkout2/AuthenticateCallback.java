/*
 * Receives the outcome of an authenticate call through the swagger ApiCallback interface. On
 * success the returned token is stored on the application instance and also passed to
 * AppUtils.saveAuthToken with TokenCallback.INSTANCE. On failure the original request and the
 * session source are passed to RequestErrorReporter, and nothing else is notified. Progress
 * callbacks do nothing.
 */
package app.checkout2;

import com.belrito.BelritoApplication;
import com.belrito.base.service.FirebaseMessageService;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

import app.dialog.AppUtils;
import app.playback.TokenCallback;

public class AuthenticateCallback implements ApiCallback {
    public final AuthenticateDto authenticateDto;
    public final String sessionSource;

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map responseHeaders) {
        RequestErrorReporter.reportRequestError(this.authenticateDto, apiException, "Shopney", "/authenticate", this.sessionSource);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        AuthenticateResponseDto authenticateResponseDto = (AuthenticateResponseDto) result;
        // The token is written to the application instance before saveAuthToken is called, so the
        // in-memory value does not wait on the save.
        BelritoApplication.instance.accessToken = authenticateResponseDto.getToken();
        AppUtils.saveAuthToken(authenticateResponseDto.getToken(), TokenCallback.INSTANCE);
    }

    public AuthenticateCallback(FirebaseMessageService firebaseMessageService, AuthenticateDto authenticateDto2, String str) {
        this.authenticateDto = authenticateDto2;
        this.sessionSource = str;
    }

    @Override
    public void onUploadProgress(long bytes, long totalBytes, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytes, long totalBytes, boolean done) {
    }
}
