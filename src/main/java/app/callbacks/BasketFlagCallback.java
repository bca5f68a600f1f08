/*
 * Result callback that ignores both the outcome and the result array. On every result it posts a
 * BasketRefreshRunnable, built from the stored basket screen and enabled flag, to that screen's UI
 * thread.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.checkout2.ResultCallback2;

public final class BasketFlagCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;

    public BasketFlagCallback(CommonBasketActivity commonBasketActivity, boolean enabled) {
        this.activity = commonBasketActivity;
        this.enabled = enabled;
    }

    public final boolean enabled;

    @Override
    public final void onResult(boolean success, Object[] results) {
        this.activity.runOnUiThread(new BasketRefreshRunnable(this.activity, this.enabled));
    }
}
