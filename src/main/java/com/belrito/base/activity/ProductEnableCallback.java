package com.belrito.base.activity;

import app.dialog.BooleanCallback;

/**
 * The shop's answer to enabling a product the customizer made (AppStartup.enableZakekeProduct):
 * once enabled, the customizer's screen puts the variant into the basket; else it shows an error.
 * The answer comes on the client's thread.
 */
public final class ProductEnableCallback implements BooleanCallback {
    public final CustomizeProductDetailActivity.WebAppInterface webInterface;
    public final long variantId;
    public final long productId;

    public ProductEnableCallback(CustomizeProductDetailActivity.WebAppInterface webInterface, long variantId, long productId) {
        this.webInterface = webInterface;
        this.variantId = variantId;
        this.productId = productId;
    }

    @Override
    public void onResult2(boolean enabled) {
        CustomizeProductDetailActivity activity = webInterface.outer;
        if (enabled) {
            activity.runOnUiThread(() -> activity.addProduct(productId, variantId, 0));
        } else {
            activity.runOnUiThread(activity::showError);
        }
    }
}
