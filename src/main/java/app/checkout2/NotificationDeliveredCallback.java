/*
 * Async API callback for the notification-delivered request that only acts on failure, where it
 * reports the error together with the API object and the notification id. Success and progress
 * events are ignored.
 */
package app.checkout2;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.List;
import java.util.Map;

public class NotificationDeliveredCallback implements ApiCallback<Void> {

    public final NotificationEndpointsApi api;
    /**
     * Passed to the error report as extra detail, so a failed delivery can be matched to its
     * notification.
     */
    public final String notificationId;

    public NotificationDeliveredCallback(NotificationEndpointsApi api, String notificationId) {
        this.api = api;
        this.notificationId = notificationId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        RequestErrorReporter.reportRequestError(api, e, "Acme", "/api/notification/delivered/", notificationId);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> headers) {

    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
