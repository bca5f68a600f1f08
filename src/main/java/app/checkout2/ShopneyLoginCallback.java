/*
 * Async API callback for the mobile-number login request that hands both outcomes to the login
 * screen on its UI thread through a LoginResultRunnable. Success passes the response with a null
 * error. Failure first reports the error with the request and the number, then passes a null
 * response with the exception. Progress events are ignored.
 */
package app.checkout2;

import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.LoginResultRunnable;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import app.dialog.LoginCallback;

import java.util.List;
import java.util.Map;

public class ShopneyLoginCallback implements ApiCallback<ShopneyMobileLoginSuccessDto> {

    public final ShopneyMobileLoginDto loginDto;
    public final String mobileNumber;
    /**
     * Both handlers cast this to CommonPreviewLoginActivity.LoginListener to reach its activity,
     * so it must be of that type.
     */
    public final LoginCallback loginView;

    public ShopneyLoginCallback(ShopneyMobileLoginDto shopRequest, String mobileNumber, LoginCallback loginView) {
        this.loginDto = shopRequest;
        this.mobileNumber = mobileNumber;
        this.loginView = loginView;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        // Reporting happens on the calling thread, before the UI update is scheduled with
        // runOnUiThread.
        RequestErrorReporter.reportRequestError(loginDto, e, "Acme", "/login/mobile", mobileNumber);
        ((CommonPreviewLoginActivity.LoginListener) loginView).activity.runOnUiThread(new LoginResultRunnable((CommonPreviewLoginActivity.LoginListener) loginView, null, e));
    }

    @Override
    public void onSuccess(ShopneyMobileLoginSuccessDto result, int statusCode, Map<String, List<String>> headers) {
        ((CommonPreviewLoginActivity.LoginListener) loginView).activity.runOnUiThread(new LoginResultRunnable((CommonPreviewLoginActivity.LoginListener) loginView, result, null));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
