/*
 * Gson type token subclass, which lets Gson see the full generic list type at runtime.
 */
package app.checkout2;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.model.SortOption;

// Carries the ArrayList<SortOption> type argument
public
class CartItemListType extends TypeToken<ArrayList<SortOption>>
{
    /**
     * The AppStartup argument is neither stored nor used.
     */
    public CartItemListType(final AppStartup appStartup) {
    }
}
