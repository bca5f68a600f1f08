package app.checkout2;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.List;
import java.util.Map;

/**
 * The answer of a product review request (a review sent, a page of reviews, a vote): success with
 * the response, or the failure reported and passed on with its exception. It comes on the
 * client's thread.
 */
public class ProductReviewCallback<T> implements ApiCallback<T> {
    public final Object request;
    public final String requestId;
    public final ResultCallback2 callback;
    public final String productId;

    public ProductReviewCallback(Object request, String requestId, ResultCallback2 callback, String productId) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        RequestErrorReporter.reportRequestError(request != null ? request : productId, e, "Shopney",
                "/api/integration/productReview", requestId);
        callback.onResult(false, e);
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> headers) {
        callback.onResult(true, result);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
