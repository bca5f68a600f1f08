/*
 * Async API callback for a product rich-text request that moves both outcomes onto the main
 * looper. Failure posts a ConvertRichTextErrorRunnable with the product id, error, handle and
 * callback. Success posts a RichTextRunnable with the callback and response. Progress events are
 * ignored.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;
import k8.RichTextRunnable;

import java.util.List;
import java.util.Map;

public class PdpRichTextCallback implements ApiCallback<PdpRichTextResponseDto> {

    public final String productId, handle;
    public final ResultCallback2 callback;

    public PdpRichTextCallback(String productId, String handle, final ResultCallback2 callback) {
        this.productId = productId;
        this.handle = handle;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        new Handler(Looper.getMainLooper()).post(new ConvertRichTextErrorRunnable(productId, e, handle, callback));
    }

    @Override
    public void onSuccess(PdpRichTextResponseDto result, int statusCode, Map<String, List<String>> headers) {
        // The trailing 2 is passed to RichTextRunnable as given; the status code and headers are
        // not forwarded.
        new Handler(Looper.getMainLooper()).post(new RichTextRunnable(callback, result, 2));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
