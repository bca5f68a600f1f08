/*
 * List form of the customization finish step, run on the UI thread after the progress dialog is
 * dismissed. On success it adds every item to the basket with its own quantity, posts one
 * BasketUpdatedEvent, opens the basket screen and closes the current one. On failure it passes the
 * whole list and the quantity back to addProducts. The list is raw and each element is cast to
 * BasketItem as it is read, so any other element type throws ClassCastException.
 */
package app.callbacks;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.AppUtils;
import app.event.BasketUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeListDoneRunnable implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final boolean success;
    public final ArrayList items;
    public final int quantity;

    public CustomizeListDoneRunnable(CustomizeProductDetailActivity customizeProductDetailActivity, boolean success, ArrayList items, int quantity) {
        this.activity = customizeProductDetailActivity;
        this.success = success;
        this.items = items;
        this.quantity = quantity;
    }

    @Override
    public final void run() {
        CustomizeProductDetailActivity.BasketItem item;
        CustomizeProductDetailActivity customizeProductDetailActivity = this.activity;
        boolean succeeded = this.success;
        ArrayList itemList = this.items;
        int count = this.quantity;
        customizeProductDetailActivity.progressDialog.dismiss();
        if (succeeded) {
            Iterator it = itemList.iterator();
            while (it.hasNext()) {
                item = (CustomizeProductDetailActivity.BasketItem) it.next();
                // The basket id comes from BasketItem.idOf and is encoded by AppUtils. The
                // quantity is the item's own, not the runnable's quantity field.
                BelritoApplication.instance.addToBasket(AppUtils.encodeId(CustomizeProductDetailActivity.BasketItem.idOf(item)), item.getQuantity());
            }
            // One event is posted after the loop, not one per item; an empty list still posts it
            // and opens the basket.
            EventBus.getDefault().post(new BasketUpdatedEvent());
            customizeProductDetailActivity.startActivity(new Intent(customizeProductDetailActivity, AppUtils.getActivityClass("basket", false)));
            customizeProductDetailActivity.finish();
        } else {
            customizeProductDetailActivity.addProducts(itemList, count);
        }
    }
}
