package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseDTO;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * The home page's showcases on the platform backend.
 */
public class ShowcaseEndpointsApi {
    public ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code GET /api/showcasesV3?lang=}: the showcases with their items, in the given language. */
    public Call getShowcasesAsync(String lang, ApiCallback<List<ShowcaseDTO>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/api/showcasesV3", Collections.singletonMap("lang", lang), null,
                new TypeToken<List<ShowcaseDTO>>() {}.getType(), callback);
    }
}
