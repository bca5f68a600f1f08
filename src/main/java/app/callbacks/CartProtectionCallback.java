package app.callbacks;

import basket.ProtectionResultTask;

import app.checkout2.ResultCallback2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import app.model.FeatureFlags;

import com.belrito.R;

public final class CartProtectionCallback implements ResultCallback2 {
    public final CommonBasketActivity activity;

    public CartProtectionCallback(CommonBasketActivity commonBasketActivity) {
        this.activity = commonBasketActivity;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity commonBasketActivity = this.activity;
        // Success work runs on the main thread through ProtectionResultTask.
        if (success) {
            commonBasketActivity.runOnUiThread(new ProtectionResultTask(commonBasketActivity, results, 1));
            return;
        }
        // On failure the configured protection item is removed from the cart, the basket is
        // reloaded and its checkout made anew without it. The section is hidden with the
        // no-coverage text even when nothing is configured.
        if (FeatureFlags.getCartProtection() != null) {
            BelritoApplication.instance.removeCartItem(FeatureFlags.getCartProtection().getVariantId());
            commonBasketActivity.reloadBasket();
            commonBasketActivity.basketAdapter.refresh();
            if (!BelritoApplication.instance.isBasketEmpty()) {
                commonBasketActivity.refreshTotals();
            }
        }
        // 8 is View.GONE.
        commonBasketActivity.protectionLayout.setVisibility(8);
        commonBasketActivity.protectionInfoText.setText(commonBasketActivity.getResources().getString(R.string.cart_protection_no_coverage));
    }
}
