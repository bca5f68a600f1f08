/*
 * Applies a fetched list of pickup shipping methods to the shipping fragment's pickup list. On
 * success it keeps the saved store selection if that id is still offered, otherwise it selects the
 * first method, then puts the list into the LocalPickUpAdapter and refreshes it.
 */
package app.callback;

import android.text.TextUtils;

import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.AppUtils;

import app.model.ShippingMethod;

import java.util.List;

public final class LocalPickUpTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean flag;
    public final Object[] args;

    public LocalPickUpTask(CommonShippingFragment fragment, boolean flag, Object[] args) {
        this.fragment = fragment;
        this.flag = flag;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean flag = this.flag;
        Object[] args = this.args;
        // Failure, a null args or an empty args all do nothing. args[0] must be a non-empty List
        // of ShippingMethod, because get(0) is called without a size check.
        if (flag && args != null && args.length > 0) {
            if (!TextUtils.isEmpty(AppUtils.getSelectedStoreId())) {
                boolean result = false;
                // A linear search compares each method id with the saved id. For example, if the
                // saved id matches the second of three methods, result becomes true there and the
                // loop stops.
                for (ShippingMethod shippingMethod : (List<ShippingMethod>) args[0]) {
                    if (shippingMethod.getId().equals(AppUtils.getSelectedStoreId())) {
                        result = true;
                        break;
                    }
                }

                // The saved location is no longer offered, so fall back to the first one
                if (!result) {
                    AppUtils.clearSelection();
                    AppUtils.setSelectedShippingMethod((ShippingMethod) ((List) args[0]).get(0));
                    fragment.pickUpRecyclerView.getAdapter().notifyDataSetChanged();
                }

            } else {
                // With no store saved yet, the first offered method becomes the default selection.
                AppUtils.setSelectedShippingMethod((ShippingMethod) ((List) args[0]).get(0));
                fragment.pickUpRecyclerView.getAdapter().notifyDataSetChanged();
            }
            // The new list is set on the adapter after the selection is settled, and
            // notifyDataSetChanged runs again so the rows show the new list.
            LocalPickUpAdapter shippingPickupAdapter = (LocalPickUpAdapter) fragment.pickUpRecyclerView.getAdapter();
            shippingPickupAdapter.items = (List) args[0];
            shippingPickupAdapter.notifyDataSetChanged();
        }
    }
}
