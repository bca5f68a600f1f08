/*
 * Receives the outcome of an asynchronous customer-info API call and moves both outcomes onto the
 * main looper. A failure posts DeleteAccountErrorTask with the request, exception, request id and
 * callback. A success posts b_2, built from the callback and the value 4. Progress notifications
 * do nothing.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

public class CustomerInfoCallback implements ApiCallback {
    public final CustomerInfoRequestDto request;
    public final String requestId;
    public final ResultCallback2 callback;
    public CustomerInfoCallback(CustomerInfoRequestDto request, String requestId, ResultCallback2 callback) {
        this.request = request;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode,
                          Map responseHeaders) {
        // The status code and response headers are used on neither path.
        new Handler(Looper.getMainLooper()).post(new DeleteAccountErrorTask(request, e, requestId, callback));
    }

    @Override
    public void onSuccess(Object result, int statusCode,
                          Map responseHeaders) {
        new Handler(Looper.getMainLooper()).post(new androidx.core.widget.b_2(callback, 4));
    }

    @Override
    public void onUploadProgress(long current, long total, boolean done) {

    }

    @Override
    public void onDownloadProgress(long current, long total, boolean done) {

    }
}
