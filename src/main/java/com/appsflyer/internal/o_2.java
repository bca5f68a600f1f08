package com.appsflyer.internal;

import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;
import io.swagger.client.ApiException;

/**
 * A failed applications request: reported, then the caller's callback gets false on the main thread.
 */
public final class o_2 implements Runnable {
    public final ApiException error;
    public final String requestId;
    public final ResultCallback2 callback;

    public o_2(ApiException error, String requestId, ResultCallback2 callback) {
        this.error = error;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestErrorReporter.reportRequestError("", error, "AppServer", "/api/config/applications", requestId);
        callback.onResult(false);
    }
}
