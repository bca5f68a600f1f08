/*
 * Sends a filter result to the UI thread. There, FiltersResultRunnable gets the needsLogin flag,
 * the results array and the BooleanCallback given at construction, run through the activity.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;
import app.dialog.BooleanCallback;

import com.belrito.base.activity.CommonFiltersActivity;

public final class FilterResultCallback implements ResultCallback2 {
    public final CommonFiltersActivity activity;
    public final BooleanCallback callback;
    
    public FilterResultCallback(CommonFiltersActivity activity, BooleanCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public void onResult(boolean needsLogin, Object[] results) {
        CommonFiltersActivity activity = this.activity;
        BooleanCallback callback = this.callback;
        activity.runOnUiThread(new FiltersResultRunnable(activity, needsLogin, results, callback));
    }
}
