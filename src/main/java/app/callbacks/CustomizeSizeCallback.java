/*
 * Turns the enabled flag from a FlagCallback into a CustomizeListDoneRunnable, run on the
 * activity's UI thread. The runnable also gets the sizes list and selected index that were given
 * at construction, passed as the same references.
 */
package app.callbacks;

import app.dialog.FlagCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

public final class CustomizeSizeCallback implements FlagCallback {
    public final CustomizeProductDetailActivity activity;
    public final ArrayList sizes;
    public final int selectedIndex;
    
    public CustomizeSizeCallback(CustomizeProductDetailActivity activity, ArrayList sizes, int selectedIndex) {
        this.activity = activity;
        this.sizes = sizes;
        this.selectedIndex = selectedIndex;
    }
    
    @Override
    public void onResult(boolean enabled) {
        CustomizeProductDetailActivity activity = this.activity;
        ArrayList itemObj = this.sizes;
        int position = this.selectedIndex;
        activity.runOnUiThread(new CustomizeListDoneRunnable(activity, enabled, itemObj, position));
    }
}
