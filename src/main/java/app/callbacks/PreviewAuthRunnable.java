/*
 * Finishes a preview-authentication attempt on the scan screen, whatever its outcome. It hides the
 * progress view and reports the result or error for the preview authenticate endpoint. It then
 * stores the activity's preview token and clears the hasPreview flag in preferences. Finally it
 * hides the scan and preview layouts and resets the scanner. The same steps run whether the
 * request succeeded or failed.
 */
package app.callbacks;

import com.belrito.base.activity.ScanActivity;

import app.checkout2.RequestErrorReporter;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;

public final class PreviewAuthRunnable implements Runnable {
    public final ScanActivity.PreviewAuthCallback scanner;
    public final AuthenticateDto authResult;
    public final ApiException error;
    public final String accessToken;

    public PreviewAuthRunnable(ScanActivity.PreviewAuthCallback scanner, AuthenticateDto authResult, ApiException error, String accessToken) {
        this.scanner = scanner;
        this.authResult = authResult;
        this.error = error;
        this.accessToken = accessToken;
    }

    @Override
    public final void run() {
        ScanActivity.PreviewAuthCallback callback = this.scanner;
        AuthenticateDto authResult = this.authResult;
        ApiException error = this.error;
        String accessToken = this.accessToken;
        ScanActivity activity = callback.scanActivity;
        activity.progressView.setVisibility(8);
        // The reporter receives the result, the error, the service name, the endpoint path and the
        // token, so it can log a failure with its context.
        RequestErrorReporter.reportRequestError(authResult, error, "StorePlatform", "/authenticate/preview", accessToken);
        // apply() writes the preferences asynchronously. The values can be read back in memory at
        // once, even before they reach disk.
        activity.preferences.edit()
                .putString("previewAccessToken", activity.previewAccessToken)
                .putBoolean("hasPreview", false)
                .apply();
        activity.scanLayout.setVisibility(8);
        activity.previewLayout.setVisibility(8);
        activity.resetScanner(null);
    }
}
