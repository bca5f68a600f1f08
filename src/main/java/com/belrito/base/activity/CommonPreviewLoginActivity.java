/*
 * Signs in the preview app. The button listeners call into this screen, login checks the field and
 * starts an asynchronous call to the authentication API, and onActivityResult reads a scan result
 * before the default handling.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.callbacks.BasketActionClickListener;
import app.callbacks.ClickDispatcher;
import app.callbacks.NavigationClickListener2;
import app.checkout2.ShopneyLoginCallback;
import app.dialog.LoginCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.ShopneyMobileLoginDto;

/**
 * The preview app's sign-in: a mobile number (ShopneyLoginCallback hands the answer back through
 * LoginListener), or a preview's QR code scanned in CaptureActivityPortrait, which the scan screen
 * then opens.
 */
public class CommonPreviewLoginActivity extends BelritoBaseActivity {
    public EditText mobileInput;
    public View progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_login);
        mobileInput = findViewById(R.id.previewMobileEt);
        progressLayout = findViewById(R.id.previewLoginProgressLy);
        findViewById(R.id.previewLoginBackIv).setOnClickListener(new BasketActionClickListener(this, 2));
        findViewById(R.id.previewLoginBtn).setOnClickListener(new NavigationClickListener2(this, 1));
        findViewById(R.id.previewScanBtn).setOnClickListener(new ClickDispatcher(this, 2));
    }

    /** Asks the backend to sign in the mobile number typed. */
    public void login() {
        // The number is trimmed, so a field of only spaces counts as empty.
        String mobileNumber = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            // An empty number sets an error on the field and nothing is sent.
            mobileInput.setError(getString(R.string.application_alert_message_please_fill));
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        ShopneyMobileLoginDto request = new ShopneyMobileLoginDto();
        request.setMobileNumber(mobileNumber);
        try {
            // A new API object is built for each attempt on the application's shared client.
            AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            api.loginMobileAsync(request, new ShopneyLoginCallback(request, mobileNumber, new LoginListener(this)));
        } catch (ApiException e) {
            // If the call cannot be started the progress is hidden again so the form can be used;
            // no message is shown.
            progressLayout.setVisibility(View.GONE);
        }
    }

    /** A scanned preview code goes to the scan screen, which signs in to the preview. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IntentIntegrator returns null for a request code that is not its scan, and the contents
        // are null when the scan was cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("launchUrl", result.getContents());
            startActivity(intent);
            // This screen finishes, so going back from the scan screen does not return here.
            finish();
            return;
        }
        // Any other result, a cancelled scan included, goes to the default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Where ShopneyLoginCallback reports the login. */
    public static class LoginListener implements LoginCallback {
        /**
         * Held so the login callback's reports reach the screen that started the login.
         */
        public final CommonPreviewLoginActivity activity;

        public LoginListener(CommonPreviewLoginActivity activity) {
            this.activity = activity;
        }
    }
}
