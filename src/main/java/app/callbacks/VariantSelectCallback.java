/*
 * Forwards the enabled flag from a FlagCallback to the UI thread as a CustomizeDoneRunnable. The
 * runnable also gets the two ids and the variant index given at construction, with startTime
 * passed as newId and endTime as oldId.
 */
package app.callbacks;

import app.dialog.FlagCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

public final class VariantSelectCallback implements FlagCallback {
    public final CustomizeProductDetailActivity activity;
    public final long startTime;
    public final long endTime;
    public final int variantIndex;
    
    public VariantSelectCallback(CustomizeProductDetailActivity activity, long startTime, long endTime, int variantIndex) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.variantIndex = variantIndex;
    }
    
    @Override
    public void onResult(boolean enabled) {
        CustomizeProductDetailActivity activity = this.activity;
        long newId = this.startTime;
        long oldId = this.endTime;
        int selected = this.variantIndex;
        activity.runOnUiThread(new CustomizeDoneRunnable(activity, enabled, newId, oldId, selected));
    }
}
