package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;
import io.swagger.client.model.ChatMessageRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The live chat between the app's visitors and the shop, on the platform backend.
 */
public class ChatEndpointsApi {
    public ApiClient apiClient;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * {@code GET /api/chats?deviceId=&itemId=&status=&type=&updateDate=&visitorId=}: the visitor's
     * conversations with their messages.
     */
    public Call getChatsAsync(String deviceId, String itemId, String status, String type, String updateDate,
            String visitorId, ApiCallback<List<Chat>> callback) throws ApiException {
        Map<String, Object> query = new HashMap<>();
        query.put("deviceId", deviceId);
        query.put("itemId", itemId);
        query.put("status", status);
        query.put("type", type);
        query.put("updateDate", updateDate);
        query.put("visitorId", visitorId);
        return apiClient.executeAsync("GET", "/api/chats", query, null, new TypeToken<List<Chat>>() {}.getType(),
                callback);
    }

    /**
     * {@code POST /api/chats/message}: a message to the shop, in the conversation chatId, or in a new one
     * when chatId is null.
     */
    public Call sendMessageAsync(ChatMessageRequest body, ApiCallback<Chat> callback) throws ApiException {
        ApiClient.require(body, "body", "sendMessage");
        return apiClient.executeAsync("POST", "/api/chats/message", null, body, Chat.class, callback);
    }
}
