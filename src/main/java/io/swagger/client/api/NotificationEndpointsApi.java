package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The customer's notifications on the platform backend.
 */
public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** {@code GET /api/notification/list?page=&size=}: one page of notifications, newest first. */
    public Call getNotificationsAsync(Integer page, Integer size, ApiCallback<NotificationListPaginatedDto> callback)
            throws ApiException {
        Map<String, Object> query = new HashMap<>();
        query.put("page", page);
        query.put("size", size);
        return apiClient.executeAsync("GET", "/api/notification/list", query, null, NotificationListPaginatedDto.class,
                callback);
    }

    /** {@code POST /api/notification/delivered/{id}}: the push arrived on this device. */
    public Call notificationDeliveredAsync(String id, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(id, "id", "notificationDelivered");
        return apiClient.executeAsync("POST", "/api/notification/delivered/" + id, null, null, null, callback);
    }

    /** {@code POST /api/notification/read/{id}}: the app was opened from this notification. */
    public Call openNotificationAsync(String id, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(id, "id", "openNotification");
        return apiClient.executeAsync("POST", "/api/notification/read/" + id, null, null, null, callback);
    }
}
