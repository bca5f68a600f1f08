/*
 * Captures a list of codes and a flag. When run, it passes them unchanged to the basket activity's
 * applyCodes, so that call can be posted to a thread or handler instead of being made at once.
 */
package app.callbacks;

import com.belrito.base.activity.CommonBasketActivity;

import java.util.ArrayList;

public final class BasketUpdateRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final ArrayList list;
    public final boolean flag;

    public BasketUpdateRunnable(CommonBasketActivity activity, ArrayList list, boolean flag) {
        this.activity = activity;
        this.list = list;
        this.flag = flag;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        ArrayList list = this.list;
        boolean flag = this.flag;
        boolean initFlag = CommonBasketActivity.initFlag;
        activity.applyCodes(list, flag);
    }
}
