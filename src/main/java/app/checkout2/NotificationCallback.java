/*
 * API callback for one page of notifications. Both outcomes are moved to the main thread through a
 * Handler. Success posts a NotificationPageParser with the page number and listener, and failure
 * calls the listener with false. The progress callbacks do nothing.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

public
class NotificationCallback implements ApiCallback {
    public final ResultCallback2 listener;
    public final int page;

    public
    NotificationCallback(final ResultCallback2 listener, final int page) {
        this.listener = listener;
        this.page = page;
    }

    /**
     * A failed page is reported to the listener as false, on the main thread.
     */
    @Override
    public
    void onFailure(final ApiException ex, final int statusCode, final Map headers) {
        new Handler(Looper.getMainLooper()).post(() -> this.listener.onResult(false));
    }

    @Override
    public
    void onUploadProgress(final long current, final long total, final boolean done) {
    }

    @Override
    public
    void onSuccess(final Object o, final int statusCode, final Map headers) {
        new Handler(Looper.getMainLooper()).post(new NotificationPageParser((NotificationListPaginatedDto)o, this.listener, this.page));
    }

    @Override
    public
    void onDownloadProgress(final long current, final long total, final boolean done) {
    }
}
