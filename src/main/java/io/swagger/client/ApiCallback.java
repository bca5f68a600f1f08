package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous call to the platform backend. Every method is called on
 * the HTTP client's thread, so the app's callbacks post to the main thread themselves.
 */
public interface ApiCallback<T> {
    /** The call failed: no answer (status code 0), an error status, or a body that did not parse. */
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders);

    /** The call succeeded with the parsed body (null for an endpoint that answers nothing). */
    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
