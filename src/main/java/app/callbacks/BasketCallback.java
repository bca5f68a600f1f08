/*
 * Carries a basket result onto the UI thread. The needsLogin flag, the refresh choice fixed at
 * construction and the results array go into a ClearCartTask, which the activity runs.
 */
package app.callbacks;

import app.checkout2.ResultCallback2;

import com.belrito.base.activity.CommonBasketActivity;

public final class BasketCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final boolean refresh;
    
    public BasketCallback(CommonBasketActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }
    
    @Override
    public void onResult(boolean needsLogin, Object[] results) {
        CommonBasketActivity activity = this.activity;
        boolean refresh = this.refresh;
        activity.runOnUiThread(new ClearCartTask(activity, needsLogin, refresh, results));
    }
}
