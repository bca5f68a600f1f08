package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;

import java.util.List;

import app.dialog.AppUtils;
import app.model.ShippingMethod;

/**
 * The address step's answers on the main thread (kind 0): for the screen, its pick-up locations
 * (the saved store kept only if still offered, else the first); for its address list, the
 * addresses asked for again after a change.
 */
public final class AddressResultRunnable implements Runnable {
    public final Object target;
    public final boolean success;
    public final Object[] results;
    public final int kind;

    public AddressResultRunnable(Object target, boolean success, Object[] results, int kind) {
        this.target = target;
        this.success = success;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target instanceof CommonChooseAdressActivity.AddressAdapter) {
            if (success) {
                ((CommonChooseAdressActivity.AddressAdapter) target).activity.loadAddresses();
            }
            return;
        }
        CommonChooseAdressActivity activity = (CommonChooseAdressActivity) target;
        if (!success || results == null || results.length == 0 || ((List) results[0]).isEmpty()) {
            activity.sectionPickUpLy.setVisibility(View.GONE);
            return;
        }
        List<ShippingMethod> methods = (List<ShippingMethod>) results[0];
        boolean kept = false;
        for (ShippingMethod method : methods) {
            kept |= method.getId() != null && method.getId().equals(AppUtils.getSelectedStoreId());
        }
        if (!kept) {
            AppUtils.setSelectedShippingMethod(methods.get(0));
        }
        LocalPickUpAdapter adapter = (LocalPickUpAdapter) activity.pickUpListRv.getAdapter();
        adapter.items = methods;
        adapter.notifyDataSetChanged();
        activity.pickUpListRv.setVisibility(View.VISIBLE);
    }
}
