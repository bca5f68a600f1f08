package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import okhttp3.Call;

/**
 * Signing the app in to the platform backend.
 */
public class AuthenticationEndpointsApi {
    public ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code POST /authenticate}: the launch code for the backend's access token. */
    public Call authenticateAsync(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        ApiClient.require(body, "body", "authenticate");
        return apiClient.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }

    /** {@code POST /authenticate/preview}: the code of a preview QR code for the preview it opens. */
    public Call authenticatePreviewAsync(AuthenticateDto body, ApiCallback<PreviewAuthResponseDto> callback)
            throws ApiException {
        ApiClient.require(body, "body", "authenticatePreview");
        return apiClient.executeAsync("POST", "/authenticate/preview", null, body, PreviewAuthResponseDto.class, callback);
    }

    /** {@code POST /login/mobile}: signs the preview app's user in with a mobile number. */
    public Call loginMobileAsync(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback)
            throws ApiException {
        ApiClient.require(body, "body", "loginMobile");
        return apiClient.executeAsync("POST", "/login/mobile", null, body, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
