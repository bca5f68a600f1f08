/*
 * Drives the preview app's home screen through two layouts: a QR scanner, and a card for the
 * preview last signed in to. A scanned code or the intent's "launchUrl" goes to authenticate,
 * which signs in asynchronously. The answer arrives in PreviewAuthCallback on the HTTP client's
 * thread and is handed to the UI thread. savePreviewData keeps the preview in the shared
 * preferences, so a later start shows the card directly. The three-argument startPreview asks for
 * the preview's properties (PreviewCallback); the one-argument one opens PreviewConfigActivity,
 * which reads the saved access token as its launch code.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.callbacks.LoginResultRunnable;
import app.callbacks.MessageClickListener;
import app.callbacks.PreviewAuthRunnable;
import app.callbacks.ProfileClickListener;
import app.callbacks.ScanPushClickListener;
import app.checkout2.RequestErrorReporter;
import app.dialog.AppUtils;
import app.playback.MultiActionRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;
import io.swagger.client.model.PreviewAuthResponseDto;

/**
 * The preview app's home: scans a preview's QR code (or takes the intent's "launchUrl"), signs in to
 * that preview on the backend (PreviewAuthCallback) and shows it, ready to open; the last preview is
 * kept in the preferences. Its buttons open the account's message, profile and push pages.
 */
public class ScanActivity extends BelritoBaseActivity {
    public SharedPreferences preferences;
    /**
     * Token of the last preview signed in to, which startPreview puts on the shared API client; it
     * is an empty string when nothing is saved.
     */
    public String previewAccessToken;
    /**
     * Read once in onCreate from the preferences and sent to PreviewConfigActivity as the
     * "configId" extra; it is null when none was saved.
     */
    public String configId;
    public View progressView;
    public View scanLayout;
    public View previewLayout;
    public TextView appNameView;
    public DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        preferences = BelritoApplication.instance.preferences;
        previewAccessToken = preferences.getString("previewAccessToken", "");
        configId = preferences.getString("previewConfigId", null);
        progressView = findViewById(R.id.scanProgressLy);
        scanLayout = findViewById(R.id.scanLayout);
        previewLayout = findViewById(R.id.previewLayout);
        appNameView = findViewById(R.id.previewAppNameTv);
        barcodeView = findViewById(R.id.scanBarcodeView);
        findViewById(R.id.previewOpenBtn).setOnClickListener(v -> startPreview(this));
        findViewById(R.id.scanMessageBtn).setOnClickListener(new MessageClickListener(this));
        findViewById(R.id.scanProfileBtn).setOnClickListener(new ProfileClickListener(this));
        findViewById(R.id.scanPushBtn).setOnClickListener(new ScanPushClickListener(this));
        String launchUrl = getIntent().getStringExtra("launchUrl");
        // A launch link wins over a saved preview; the scanner starts only when there is neither.
        if (!TextUtils.isEmpty(launchUrl)) {
            authenticate(launchUrl);
        } else if (preferences.getBoolean("hasPreview", false)) {
            showPreview(preferences.getString("previewAppName", ""));
        } else {
            resetScanner(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera resumes only while the scanner is showing; while the preview card is up it
        // stays paused.
        if (scanLayout.getVisibility() == View.VISIBLE) {
            barcodeView.resume();
        }
    }

    @Override
    protected void onPause() {
        // Pausing here, whatever is showing, releases the camera whenever the screen leaves the
        // foreground.
        barcodeView.pause();
        super.onPause();
    }

    /** Shows the scanner again, waiting for a preview's QR code (also the "scan again" button's click). */
    public void resetScanner(View view) {
        previewLayout.setVisibility(View.GONE);
        scanLayout.setVisibility(View.VISIBLE);
        // decodeSingle delivers one result and then stops decoding, so each reset leads to at most
        // one authenticate call from the scanner.
        barcodeView.decodeSingle(result -> authenticate(result.getText()));
        barcodeView.resume();
    }

    void showPreview(String appName) {
        // Stops the camera before hiding the scanner, because the card replaces it.
        barcodeView.pause();
        scanLayout.setVisibility(View.GONE);
        previewLayout.setVisibility(View.VISIBLE);
        appNameView.setText(appName);
    }

    /**
     * Signs in to the preview of a scanned code: a preview link's "code" parameter, else the text as it
     * is.
     */
    public void authenticate(String scanned) {
        Uri uri = Uri.parse(scanned);
        // Only hierarchical URIs are asked for a parameter, because Uri.getQueryParameter throws
        // on opaque ones. For example, a link ending in "?code=ab12" yields "ab12", while the bare
        // text "ab12" has no query and is sent as it is.
        String code = uri.isHierarchical() && uri.getQueryParameter("code") != null ? uri.getQueryParameter("code") : scanned;
        progressView.setVisibility(View.VISIBLE);
        AuthenticateDto request = new AuthenticateDto();
        request.setCode(code);
        request.setEnvironment(AuthenticateDto.EnvironmentEnum.PREVIEW);
        request.setDeviceId(AppUtils.getDeviceId());
        // A fresh id for each attempt is sent as the "x-shopney-request-id" header. It is also
        // given to PreviewAuthCallback, which passes it on with a failure to PreviewAuthRunnable.
        String requestId = UUID.randomUUID().toString();
        try {
            AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.authenticatePreviewAsync(request, new PreviewAuthCallback(this, request, requestId));
            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id");
        } catch (ApiException e) {
            // A request that cannot be built only hides the progress; the layouts stay as they
            // were.
            progressView.setVisibility(View.GONE);
        }
    }

    /** Keeps the preview signed in to, for the next start and for the preview's own screens. */
    public static void savePreviewData(ScanActivity activity, String accessToken, String shopDomain, String appName,
            String imageUrl, String configId) {
        // Updates the in-memory token as well, which is the token the three-argument startPreview
        // puts on the API client.
        activity.previewAccessToken = accessToken;
        // apply writes the preferences in the background. "hasPreview" set to true makes the next
        // onCreate show the card instead of the scanner, and "previewAccessToken" becomes
        // PreviewConfigActivity's launch code.
        activity.preferences.edit()
                .putString("previewAccessToken", accessToken)
                .putString("previewShopDomain", shopDomain)
                .putString("previewAppName", appName)
                .putString("previewImageUrl", imageUrl)
                .putString("previewConfigId", configId)
                .putBoolean("hasPreview", true)
                .apply();
    }

    /**
     * Shows the preview signed in to, then asks the backend what must happen before it opens
     * (PreviewCallback).
     */
    public static void startPreview(ScanActivity activity, String shopDomain, String appName) {
        activity.showPreview(appName);
        try {
            ApplicationConfigEndpointsApi api = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
            // The shared client gets the preview's token before the call, so the properties
            // request and any later calls on that client carry it.
            BelritoApplication.instance.apiClient.setAccessToken(activity.previewAccessToken);
            api.getPreviewPropertiesAsync(new PreviewCallback(activity));
        } catch (ApiException e) {
            // If the request cannot even be built, the preview opens without its properties.
            startPreview(activity);
        }
    }

    /** Opens the previewed app, which loads its configuration with the preview's token. */
    public static void startPreview(ScanActivity activity) {
        Intent intent = new Intent(activity, PreviewConfigActivity.class);
        intent.putExtra("configId", activity.configId);
        activity.startActivity(intent);
    }

    /** Opens one of the account's pages ("message", "your_profile", "push_notification"). */
    public static void openPage(ScanActivity activity, String page) {
        Intent intent = new Intent(activity, CommonPreviewWebViewActivity.class);
        intent.putExtra("from", page);
        activity.startActivity(intent);
    }

    /** The answer to the preview sign-in, on the HTTP client's thread. */
    public static class PreviewAuthCallback implements ApiCallback<PreviewAuthResponseDto> {
        public final ScanActivity scanActivity;
        public final AuthenticateDto request;
        public final String requestId;

        public PreviewAuthCallback(ScanActivity scanActivity, AuthenticateDto request, String requestId) {
            this.scanActivity = scanActivity;
            this.request = request;
            this.requestId = requestId;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // Both outcomes move to the UI thread; the failure runnable gets the original request
            // and its request id along with the error.
            scanActivity.runOnUiThread(new PreviewAuthRunnable(this, request, e, requestId));
        }

        @Override
        public void onSuccess(PreviewAuthResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
            scanActivity.runOnUiThread(new MultiActionRunnable(this, result, 1));
        }

        /**
         * Transfer progress is not shown, so both progress hooks are left empty.
         */
        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }

    /** The preview's properties, on the HTTP client's thread. */
    public static class PreviewCallback implements ApiCallback<PreviewApplicationPropertiesDTO> {
        public final ScanActivity activity;

        public PreviewCallback(ScanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
            // A failed properties request is only reported, with the service and endpoint path,
            // from the client's thread; no screen change follows here.
            RequestErrorReporter.reportRequestError("", e, "StorePlatform", "/api/config/preview-properties", null);
        }

        @Override
        public void onSuccess(PreviewApplicationPropertiesDTO result, int statusCode, Map<String, List<String>> responseHeaders) {
            // Success is handled on the UI thread by the LoginResultRunnable from app.callbacks,
            // not by the class of the same name in this package.
            activity.runOnUiThread(new LoginResultRunnable(this, result, 1));
        }

        @Override
        public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        }

        @Override
        public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        }
    }
}
