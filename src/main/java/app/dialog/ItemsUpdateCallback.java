/*
 * On success, translates line items from the JSON in args[0] and applies them to the cart list,
 * then passes that list to the wrapped callback. On failure, the untouched cart list is forwarded.
 */
package app.dialog;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.checkout2.ResultCallback2;

public class ItemsUpdateCallback implements ResultCallback2 {

    public final ArrayList lineItems;
    public final List cartItems;
    public final ResultCallback2 callback;

    public ItemsUpdateCallback(ArrayList lineItems, List cartItems, ResultCallback2 callback) {
        this.lineItems = lineItems;
        this.cartItems = cartItems;
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            ArrayList translationItems = WeglotTranslator.applyWordTranslations((JSONObject) args[0], lineItems);
            List itemList = cartItems;
            // The callback receives the same List instance given to the constructor, not a copy.
            WeglotTranslator.applyMenuTranslations(itemList, translationItems);
            this.callback.onResult(true, itemList);
        } else {
            this.callback.onResult(true, this.cartItems);
        }
    }
}
