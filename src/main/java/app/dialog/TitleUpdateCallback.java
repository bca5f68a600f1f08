/*
 * Applies translated titles to checkout line items. On success, it turns the JSON in args[0] into
 * translation entries, writes each one into the matching line item's or variant's title override,
 * and passes the cart list on. On failure, the cart list is forwarded unchanged.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import graphql.query.ResponseReader;
import storefront.OrderData;
import app.translation.TranslationItem;

public class TitleUpdateCallback implements ResultCallback2 {

    public final ArrayList lineItems;
    public final List cartItems;
    public final ResultCallback2 callback;

    public TitleUpdateCallback(ArrayList lineItems, List cartItems, ResultCallback2 callback) {
        this.lineItems = lineItems;
        this.cartItems = cartItems;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList<TranslationItem> translationItems = WeglotTranslator.applyWordTranslations((JSONObject) args[0], lineItems);
            List itemList = cartItems;

            for (TranslationItem item : translationItems) {
                // Only checkoutLineItem entries are used. keyName sets the line item's own title
                // override, and keyVariantType sets the title override on that line item's
                // variant.
                if (item.section.equals("checkoutLineItem")) {
                    if (item.key.equals("keyName")) {
                        String value = item.translatedText;
                        // item.index must be a valid position in cartItems, or get throws
                        // IndexOutOfBoundsException. Entries with any other section or key are
                        // skipped.
                        OrderData.CheckoutLineItem lineItem = (OrderData.CheckoutLineItem) itemList.get(item.index);
                        // The override map is keyed by the alias of the title field, so a later
                        // entry for the same index and key replaces an earlier one.
                        lineItem.overrides.put(lineItem.getAlias("title"), value);
                    } else if (item.key.equals("keyVariantType")) {
                        String value = item.translatedText;
                        OrderData.CheckoutLineItem lineItem = (OrderData.CheckoutLineItem) itemList.get(item.index);
                        ResponseReader variant = lineItem.getVariant();
                        variant.overrides.put(variant.getAlias("title"), value);
                    }
                }
            }
            callback.onResult(true, itemList);
        } else {
            callback.onResult(true, cartItems);
        }
    }
}
