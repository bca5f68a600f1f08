/*
 * Finishes a cart sync step. On success it translates a JSON payload onto two item lists, copies
 * names onto the matching cart items, and reports the cart list to the wrapped callback. On
 * failure it reports false with no data.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;
import app.model.TranslationEntry;

public final class CartSyncCallback implements ResultCallback2 {
    public final ArrayList sessionItems;
    public final ArrayList items;
    public final List cartItems;
    public final ResultCallback2 callback;

    public CartSyncCallback(ArrayList sessionItems, ArrayList items, List cartItems, ResultCallback2 callback) {
        this.sessionItems = sessionItems;
        this.items = items;
        this.cartItems = cartItems;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        // Cache frequently accessed objects as local variables
        final ArrayList sessionItemsRef = this.sessionItems;
        final List itemsRef = this.items;
        final List cartItemsRef = this.cartItems;
        final ResultCallback2 callbackRef = this.callback;

        if (success) {
            System.currentTimeMillis();
            // args[0] must be a JSONObject. The result of translating the session items feeds the
            // translation applied to items.
            WeglotTranslator.applyCollectionTranslations(itemsRef,
                    WeglotTranslator.applyTranslations((JSONObject) args[0], sessionItemsRef));

            // Every item is compared with every cart item by category ID, so when IDs repeat, the
            // last matching item's name wins. For example, 3 items and 10 cart entries make 30
            // comparisons.
            for (TranslationEntry item : (List<TranslationEntry>) itemsRef) {
                for (TranslationEntry cartItem : (List<TranslationEntry>) cartItemsRef) {
                    if (item.getCategoryID().equals(cartItem.getCategoryID())) {
                        cartItem.setName(item.getName());
                    }
                }
            }
            System.currentTimeMillis();
            callbackRef.onResult(true, cartItemsRef);
        } else {
            callbackRef.onResult(false);
        }
    }
}
