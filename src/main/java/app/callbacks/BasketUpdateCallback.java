/*
 * Result callback that stores a code, a notify flag and a label at construction. On each result it
 * posts a BasketActionTask to the basket screen's UI thread, carrying those values plus the
 * success flag and results. It does no work with them itself.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import app.checkout2.ResultCallback2;

public final class BasketUpdateCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;
    public final String code;
    public final boolean notify;
    public final String label;

    public BasketUpdateCallback(CommonBasketActivity commonBasketActivity, String code, boolean notify, String label) {
        this.activity = commonBasketActivity;
        this.code = code;
        this.notify = notify;
        this.label = label;
    }

    @Override
    public final void onResult(boolean flag, Object[] results) {
        this.activity.runOnUiThread(new BasketActionTask(
                this.activity, flag, this.code, this.notify, this.label, results
        ));
    }
}
