/*
 * Wraps a single backend endpoint: getCurrencyRateAsync hands the conversion request to the shared
 * ApiClient, which sends the POST and passes the decoded CurrencyRateResponseDto to the callback.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

import okhttp3.Call;

/**
 * Currencies on the platform backend.
 */
public class LocationEndpointsApi {
    public ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code POST /api/location/currency/rate}: converts an amount between two currencies. */
    public Call getCurrencyRateAsync(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        // The argument check runs before executeAsync, so it happens before any request is built.
        ApiClient.require(body, "body", "getCurrencyRate");
        return apiClient.executeAsync("POST", "/api/location/currency/rate", null, body, CurrencyRateResponseDto.class,
                callback);
    }
}
