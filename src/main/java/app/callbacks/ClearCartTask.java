/*
 * Finishes a cart-clearing request on a basket screen. Progress is always hidden and totals are
 * updated first. Then a removed result hides the discount info and refreshes the basket. A clearDb
 * result wipes every cart row stored in the default Realm and refreshes. Otherwise an
 * invalid-discount dialog shows the first argument or a generic error.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;

import app.dialog.DialogHelper;
import app.model.CartItemRealm;
import com.belrito.R;

public final class ClearCartTask implements Runnable {
    public final CommonBasketActivity activity;
    public final boolean removed;
    public final boolean clearDb;
    public final Object[] args;

    public ClearCartTask(CommonBasketActivity activity, boolean removed, boolean clearDb, Object[] args) {
        this.activity = activity;
        this.removed = removed;
        this.clearDb = clearDb;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        boolean removed = this.removed;
        boolean clearDb = this.clearDb;
        Object[] args = this.args;

        activity.progressLayout.setVisibility(View.GONE);
        activity.updateTotals();
        if (removed) {
            activity.discountInfoLayout.setVisibility(View.GONE);
            activity.refreshBasket();
        } else {
            if (clearDb) {
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                // Realm does not allow nested transactions, so any transaction already open on
                // this thread is committed before a new one begins.
                if (realm.isInTransaction())
                    realm.commitTransaction();
                realm.beginTransaction();
                realm.delete(CartItemRealm.class);
                realm.commitTransaction();
                // Closing releases the instance obtained by getDefaultInstance above;
                // refreshBasket then runs on an emptied table.
                realm.close();
                activity.refreshBasket();
            } else {
                new DialogHelper(activity).showIconDialog(R.drawable.warning_icon, activity.getString(R.string.application_alert_title_invalid_discount).toUpperCase(), (args != null && args.length > 0) ? (String) args[0] : activity.getString(R.string.ann_error_has_occured), activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
            }
        }
    }
}
