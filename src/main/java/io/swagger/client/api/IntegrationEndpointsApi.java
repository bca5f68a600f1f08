package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductToEnableByIdDto;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The shop's integrations on the platform backend: product reviews and the Zakeke customizer.
 */
public class IntegrationEndpointsApi {
    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code POST /api/integration/mobileZakekeEnableById}: enables the customizer for a product. */
    public Call enableProductByIdAsync(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body", "enableProductById");
        return apiClient.executeAsync("POST", "/api/integration/mobileZakekeEnableById", null, body, null, callback);
    }

    /** {@code GET /api/integration/productReview/sortOptions}: the sort keys of the review list. */
    public Call getReviewSortAsync(ApiCallback<List<String>> callback) throws ApiException {
        return apiClient.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null,
                new TypeToken<List<String>>() {}.getType(), callback);
    }

    /** {@code POST /api/integration/productReview}: sends a review written in the app. */
    public Call createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body", "createProductReview");
        return apiClient.executeAsync("POST", "/api/integration/productReview", null, body, null, callback);
    }

    /**
     * {@code GET /api/integration/productReview?productId=&page=&size=&sort=}: a page of a product's
     * reviews, with their total count.
     */
    public Call getProductReviewsAsync(String productId, Integer page, Integer size, String sort,
            ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        ApiClient.require(productId, "productId", "getProductReviews");
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("productId", productId);
        query.put("page", page);
        query.put("size", size);
        query.put("sort", sort);
        return apiClient.executeAsync("GET", "/api/integration/productReview", query, null,
                ProductReviewResponseWrapper.class, callback);
    }

    /** {@code POST /api/integration/productReview/{id}/vote?helpful=}: a helpful or not helpful vote. */
    public Call voteProductReviewAsync(String reviewId, Boolean helpful, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(reviewId, "reviewId", "voteProductReview");
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("helpful", helpful);
        return apiClient.executeAsync("POST", "/api/integration/productReview/" + reviewId + "/vote", query, null, null, callback);
    }
}
