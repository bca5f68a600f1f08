package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * The application's configuration on the platform backend.
 */
public class ApplicationConfigEndpointsApi {
    public ApiClient apiClient;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code GET /api/config/initial-data?lang=}: the config, theme, shop, menus and pages. */
    public Call getInitialDataAsync(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/api/config/initial-data", Collections.singletonMap("lang", lang), null,
                InitialDataConfigDto.class, callback);
    }

    /**
     * {@code GET /api/config/applications}: the applications (stores) of the account, as the JSON trees
     * Gson reads.
     */
    public Call getApplicationsAsync(ApiCallback<List<Object>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/api/config/applications", null, null,
                new TypeToken<List<Object>>() {}.getType(), callback);
    }

    /** {@code GET /api/config/preview-properties}: what the preview app must do before a preview opens. */
    public Call getPreviewPropertiesAsync(ApiCallback<PreviewApplicationPropertiesDTO> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/api/config/preview-properties", null, null,
                PreviewApplicationPropertiesDTO.class, callback);
    }

    /** {@code POST /api/config/deleteAccount}: deletes the customer's account in the shop. */
    public Call deleteAccountAsync(CustomerInfoRequestDto body, ApiCallback<Object> callback) throws ApiException {
        return apiClient.executeAsync("POST", "/api/config/deleteAccount", null, body, Object.class, callback);
    }
}
