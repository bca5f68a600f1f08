/*
 * Reports a failed applications-config request, then tells the waiting callback it failed, with no
 * results.
 */
package app.checkout2;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;
import io.swagger.client.ApiException;

/**
 * A failed applications request: reported, then the caller's callback gets false on the main thread.
 */
public final class ApplicationsRequestFailure implements Runnable {
    public final ApiException error;
    public final String requestId;
    public final ResultCallback2 callback;

    public ApplicationsRequestFailure(ApiException error, String requestId, ResultCallback2 callback) {
        this.error = error;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reporting comes before the callback, so the error is logged even if the callback throws;
        // the endpoint path and request id identify the failed call.
        RequestErrorReporter.reportRequestError("", error, "AppServer", "/api/config/applications", requestId);
        callback.onResult(false);
    }
}
