package app.checkout2;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.model.CartItemSummary;

// Carries the ArrayList<CartItemSummary> type argument
public
class CartItemListType extends TypeToken<ArrayList<CartItemSummary>>
{
    /**
     * The argument is ignored; the class exists only for its type argument.
     */
    public CartItemListType(final AppStartup appStartup) {
    }
}
