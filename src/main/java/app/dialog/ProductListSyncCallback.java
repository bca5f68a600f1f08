/*
 * On success, runs the JSON at args[0] and productList through
 * WeglotTranslator.applyWordTranslations and copies each returned item's translatedText into
 * products, choosing the field by the item's key; only then, or straight away on failure, is the
 * wrapped callback called with products.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.BasketProduct;
import app.model.Product;
import app.model.Variant;
import app.model.VariantType;
import app.translation.TranslationItem;

/**
 * Writes Weglot's translations onto a list of products (ContentSyncHelper.syncProducts), each
 * item onto the product at its index, as ProductSyncCallback does for one product. A failure
 * reports true with the products untranslated.
 */
public class ProductListSyncCallback implements ResultCallback2 {
    public final ArrayList<TranslationItem> productList;
    public final List<Product> products;
    public final ResultCallback2 callback;

    public ProductListSyncCallback(ArrayList<TranslationItem> productList, List<Product> products, ResultCallback2 callback) {
        this.productList = productList;
        this.products = products;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            for (TranslationItem item : WeglotTranslator.applyWordTranslations((JSONObject) args[0], productList)) {
                // Items are matched to products by position, so item.index must lie inside
                // products; several items may target the same product.
                Product product = products.get(item.index);
                // Keys other than the four checked are skipped; keyVariantType uses childIndex
                // into the options, keyVariantInfo uses childIndex into the variants and subIndex
                // into that variant's selected options.
                if (item.key.equals("keyName")) {
                    product.setTitle(item.translatedText);
                } else if (item.key.equals("keyDesc")) {
                    product.setDescription(item.translatedText);
                } else if (item.key.equals("keyVariantType")) {
                    ((VariantType) product.getOptions().get(item.childIndex)).setName(item.translatedText);
                } else if (item.key.equals("keyVariantInfo")) {
                    ((Variant) ((BasketProduct) product.getVariants().get(item.childIndex)).getSelectedOptions().get(item.subIndex)).setValue(item.translatedText);
                }
            }
        }
        callback.onResult(true, products);
    }
}
