/*
 * Finishes a single product translation by setting the product's title and description, its option
 * names, and the values of its variants' selected options, then passing the product on. The
 * wrapped callback always gets true, so a failed request delivers the product as it was.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.Product;
import app.model.Variant;
import app.model.BasketProduct;
import app.model.VariantType;
import app.translation.TranslationItem;

public class ProductSyncCallback
    implements ResultCallback2 {
    public final ArrayList productList;
    public final Product product;
    public final ResultCallback2 callback;

    public ProductSyncCallback(ArrayList productList, Product product, ResultCallback2 callback) {
        super();
        this.productList = productList;
        this.product = product;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            // args[0] must be the JSON response, and productList holds the items that were sent;
            // applyWordTranslations does the pairing.
            ArrayList<TranslationItem> translatedItems = WeglotTranslator.applyWordTranslations((JSONObject) args[0], this.productList);
            Product product = this.product;
            Iterator<TranslationItem> it = translatedItems.iterator();
            while (it.hasNext()) {
                TranslationItem item = it.next();
                // Only product-section items count. Index is not read, since there is one product,
                // and unknown keys are skipped.
                if (item.section.equals("product")) {
                    if (item.key.equals("keyName")) {
                        product.setTitle(item.translatedText);
                    } else if (item.key.equals("keyDesc")) {
                        product.setDescription(item.translatedText);
                    } else {
                        // childIndex picks the variant type or variant, and subIndex the
                        // info inside it. An out-of-range index throws before the callback runs.
                        if (item.key.equals("keyVariantType")) {
                            ((VariantType) product.getOptions().get(item.childIndex)).setName(item.translatedText);
                        } else if (item.key.equals("keyVariantInfo")) {
                            ((Variant) ((BasketProduct) product.getVariants().get(item.childIndex)).getSelectedOptions().get(item.subIndex)).setValue(item.translatedText);
                        }
                    }
                }
            }
            this.callback.onResult(true, product);
        } else {
            this.callback.onResult(true, this.product);
        }
    }

}
