/*
 * Result callback that passes the success flag and result array on unchanged. With the basket
 * screen and type 0, they go to a DeferredTaskRunnable posted to that screen's UI thread.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.checkout2.ResultCallback2;

public final class BasketResultCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;

    public BasketResultCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onResult(boolean flag, Object[] results) {
        this.activity.runOnUiThread(new DeferredTaskRunnable(this.activity, flag, results, 0));
    }
}
