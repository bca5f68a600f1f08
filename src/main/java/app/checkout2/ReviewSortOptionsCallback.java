/*
 * Turns the response of a review sort-options call into a ResultCallback2 outcome. On success,
 * each returned string becomes a SortOption. A null or empty list gives an empty list that is
 * still reported as success. On failure, the error is reported, and the callback gets false with
 * the exception and the status code as extra results.
 */
package app.checkout2;

import app.model.SortOption;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReviewSortOptionsCallback implements ApiCallback {
    public final String tag;
    public final ResultCallback2 callback;

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map responseHeaders) {
        RequestErrorReporter.reportRequestError("", apiException, "Shopney", "/api/integration/productReview/sortOptions", this.tag);
        this.callback.onResult(false, apiException, Integer.valueOf(statusCode));
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        List list2 = (List) result;
        ArrayList arrayList = new ArrayList();
        if (list2 != null && list2.size() > 0) {
            Iterator it = list2.iterator();
            while (it.hasNext()) {
                // Each element is cast to String, and the SortOption list keeps the response
                // order.
                arrayList.add(new SortOption((String) it.next()));
            }
        }
        this.callback.onResult(true, arrayList);
    }

    public ReviewSortOptionsCallback(String str, ResultCallback2 resultCallback) {
        this.tag = str;
        this.callback = resultCallback;
    }

    @Override
    public void onUploadProgress(long bytes, long totalBytes, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytes, long totalBytes, boolean done) {
    }
}
