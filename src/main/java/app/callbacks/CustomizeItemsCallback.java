package app.callbacks;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.ArrayList;

import app.dialog.BooleanCallback;

/**
 * The shop's answer to enabling the products of the customizer's items (processItems): once all
 * are enabled, the items go into the basket; else an error shows.
 */
public final class CustomizeItemsCallback implements BooleanCallback {
    public final CustomizeProductDetailActivity.WebAppInterface webInterface;
    public final ArrayList items;

    public CustomizeItemsCallback(CustomizeProductDetailActivity.WebAppInterface webInterface, ArrayList items) {
        this.webInterface = webInterface;
        this.items = items;
    }

    @Override
    public void onResult2(boolean enabled) {
        CustomizeProductDetailActivity activity = webInterface.outer;
        if (enabled) {
            activity.runOnUiThread(() -> activity.addProducts(items, 0));
        } else {
            activity.runOnUiThread(activity::showError);
        }
    }
}
