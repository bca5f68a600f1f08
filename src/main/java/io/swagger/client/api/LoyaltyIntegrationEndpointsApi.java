/*
 * Two wrappers that each check their request body and then hand a POST to the shared ApiClient,
 * which decodes the answer into that loyalty programme's credential type and passes it to the
 * callback. The Call each returns belongs to that one request.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

import okhttp3.Call;

/**
 * The loyalty programmes on the platform backend: a session for the signed-in customer.
 */
public class LoyaltyIntegrationEndpointsApi {
    /**
     * Both init methods use this client; the field is public and not final, so it can be replaced
     * after construction.
     */
    public ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code POST /api/integration/loyalty/loyaltylion/init}. */
    public Call initLoyaltyLionAsync(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback)
            throws ApiException {
        ApiClient.require(body, "body", "initLoyaltyLion");
        return apiClient.executeAsync("POST", "/api/integration/loyalty/loyaltylion/init", null, body,
                LoyaltyLionCredentialDTO.class, callback);
    }

    /** {@code POST /api/integration/loyalty/smile/init}. */
    public Call initSmileAsync(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        // Same order as initLoyaltyLion: the argument check first, then the POST.
        ApiClient.require(body, "body", "initSmile");
        return apiClient.executeAsync("POST", "/api/integration/loyalty/smile/init", null, body, SmileCredentialDTO.class,
                callback);
    }
}
