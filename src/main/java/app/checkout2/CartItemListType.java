package app.checkout2;

import java.util.ArrayList;

import app.json.TypeHolder;
import app.model.CartItemSummary;

// Carries the ArrayList<CartItemSummary> type argument
public
class CartItemListType extends TypeHolder<ArrayList<CartItemSummary>>
{
    /**
     * The argument is ignored; the class exists only for its type argument.
     */
    public CartItemListType(final AppStartup appStartup) {
    }
}
