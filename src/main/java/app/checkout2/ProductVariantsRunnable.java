package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.dialog.AppSettings;

/**
 * Checks fetched variants against requestedQuantities and reports those that cannot be met, as a
 * map from variant id to orderable count.
 */
public final class ProductVariantsRunnable
implements Runnable {
    public final da.b_2 result;
    public final LinkedHashMap requestedQuantities;
    public final Callback callback;
    public final da.o_2.ga_2 requestTag;

    public ProductVariantsRunnable(da.b_2 result, LinkedHashMap requestedQuantities, Callback callback, da.o_2.ga_2 requestTag) {
        this.result = result;
        this.requestedQuantities = requestedQuantities;
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        da.b_2 result = this.result;
        LinkedHashMap requestedQuantities = this.requestedQuantities;
        Callback callback = this.callback;
        da.o_2.ga_2 requestTag = this.requestTag;
        if (result instanceof da.b_2.b_3 && ((da.b_2.b_3) result).a.b != null && ((da.o_2.fa_2) ((da.b_2.b_3) result).a.b).r() != null && ((da.o_2.fa_2) ((da.b_2.b_3) result).a.b).r().size() > 0) {
            List<da.o_2.y7_2> variants = ((da.o_2.fa_2) ((da.b_2.b_3) result).a.b).r();
            // variant id -> quantity that can still be ordered
            HashMap productVariants = new HashMap<>();
            for (da.o_2.y7_2 variant : variants) {
                // Variants with no t() value are ignored entirely.
                if (variant == null || ((da.o_2.u9_2) variant).t() == null) continue;
                // If n() is null or false, a variant already in the cart is recorded with 0, and
                // one not in the cart is skipped.
                if (((da.o_2.u9_2) variant).n() == null || !((da.o_2.u9_2) variant).n()) {
                    if (BelritoApplication.instance.getCartItems().get(variant.getId().a) == null) continue;
                    productVariants.put(((da.o_2.u9_2) variant).getId().a, 0);
                    continue;
                }
                String variantId = variant.getId().a;
                boolean isVariantOutOfStock = false;
                // If a lookup fails, for example because the local variant or product is missing,
                // the variant counts as in stock.
                try {
                    isVariantOutOfStock = AppSettings.findProduct(io.realm.Realm.getDefaultInstance(), AppSettings.findBasketProduct(io.realm.Realm.getDefaultInstance(), variantId).getProductId()).isOutOfStock();
                }
                catch (Exception e) {
                }
                // A variant is recorded only if it is in stock with t() of at least 1 and the
                // requested quantity exceeds t(). For example, requesting 5 with t() of 3 records
                // 3.
                if (!(isVariantOutOfStock || ((da.o_2.u9_2) variant).t() != null && ((da.o_2.u9_2) variant).t().intValue() < 1) && (Integer) requestedQuantities.get(((da.o_2.u9_2) variant).getId().a) > ((da.o_2.u9_2) variant).t().intValue()) {
                    int remaining = ((da.o_2.u9_2) variant).t().intValue() < 0 ? 0 : ((da.o_2.u9_2) variant).t().intValue();
                    productVariants.put(((da.o_2.u9_2) variant).getId().a, remaining);
                }
            }
            // Success without a map means every requested quantity can be met.
            if (productVariants.size() > 0) {
                callback.onResult(true, productVariants);
            } else {
                callback.onResult(true);
            }
        } else {
            // A non-success result, null data or an empty variant list all end here as failure.
            RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getProductVariantsByIds", null);
            callback.onResult(false);
        }
    }
}
