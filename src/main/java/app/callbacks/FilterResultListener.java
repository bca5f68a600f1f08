/*
 * Receives a filter request's code, message, ProductFilter and follow-up ResultCallback.
 */
package app.callbacks;

import app.dialog.ResultCallback;
import app.model.ProductFilter;

public interface FilterResultListener {
    void onResult(int code, String message, ProductFilter filter, ResultCallback callback);
}
