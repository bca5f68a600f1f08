package app.checkout2;

import java.util.ArrayList;

import app.json.TypeHolder;
import app.model.SortOption;

// Carries the ArrayList<SortOption> type argument
public
class CartItemListType extends TypeHolder<ArrayList<SortOption>>
{
    /**
     * The argument is ignored; the class exists only for its type argument.
     */
    public CartItemListType(final AppStartup appStartup) {
    }
}
