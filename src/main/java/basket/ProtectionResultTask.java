package basket;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Collections;
import java.util.List;

import app.callbacks.BasketCheckedChangeListener;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.model.BasketProduct;
import app.model.FeatureFlags;
import storefront.OrderData;

/**
 * Mode 1: the shop answered the protection request (CartProtectionCallback) with the protection
 * variant (results[0], the variants found; none, the section stays hidden): the variant is stored as
 * the basket's rows read it (its product's title and its price), the basket's protection section shows
 * its price, its box adds or removes that variant (optionId) and is ticked while the basket holds it.
 */
public final class ProtectionResultTask implements Runnable {
    public final CommonBasketActivity activity;
    public final Object[] results;
    public final int mode;

    public ProtectionResultTask(CommonBasketActivity activity, Object[] results, int mode) {
        this.activity = activity;
        this.results = results;
        this.mode = mode;
    }

    @Override
    public void run() {
        List<?> variants = (List<?>) results[0];
        if (variants.isEmpty()) {
            return;
        }
        activity.optionId = FeatureFlags.getCartProtection().getVariantId();
        OrderData.ProductVariant variant = (OrderData.ProductVariant) variants.get(0);
        OrderData.MoneyV2 price = variant.getPrice();
        BasketProduct product = new BasketProduct();
        product.setId(activity.optionId);
        product.setVariantId(activity.optionId);
        product.setProductTitle(variant.getProduct().getTitle());
        product.setPrice(AppUtils.toDouble(price.getAmount()));
        product.setCurrency(price.getCurrencyCode());
        AppSettings.saveItems(Collections.singletonList(product), (saved, none) -> activity.refreshBasket());
        activity.protectionInfoText.setText(AppUtils.formatPrice(price.getAmount(), price.getCurrencyCode()));
        // Ticked without the box's listener, which would add the variant again.
        activity.protectionCheck.setOnCheckedChangeListener(null);
        activity.protectionCheck.setChecked(BelritoApplication.instance.getBasket().containsKey(activity.optionId));
        activity.protectionCheck.setOnCheckedChangeListener(new BasketCheckedChangeListener(activity));
        activity.protectionLayout.setVisibility(View.VISIBLE);
    }
}
