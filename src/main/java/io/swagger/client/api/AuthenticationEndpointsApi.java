package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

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
}
