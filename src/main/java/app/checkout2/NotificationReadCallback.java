/*
 * Callback for marking a notification read, where only failure does any work. It reports
 * "notificationId:" followed by the id under the "Cartwell" label, with the read endpoint and the
 * stored path. Success and the progress callbacks are ignored.
 */
package app.checkout2;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;
import app.dialog.StringBuilderStart;

public
class NotificationReadCallback implements ApiCallback {
    public final String notificationId;
    public final String path;

    /**
     * The AppStartup argument is accepted but not kept.
     */
    public
    NotificationReadCallback(final AppStartup appStartup, final String notificationId, final String path) {
        this.notificationId = notificationId;
        this.path = path;
    }

    @Override
    public
    void onFailure(final ApiException ex, final int statusCode, final Map headers) {
        final StringBuilder builder = StringBuilderStart.b("notificationId:");
        builder.append(this.notificationId);
        RequestErrorReporter.reportRequestError(builder.toString(), ex, "Cartwell", "/api/notification/read/", this.path);
    }

    @Override
    public
    void onUploadProgress(final long current, final long total, final boolean done) {
    }

    @Override
    public
    void onSuccess(final Object o, final int statusCode, final Map headers) {
        final Void ignored = (Void)o;
    }

    @Override
    public
    void onDownloadProgress(final long current, final long total, final boolean done) {
    }
}
