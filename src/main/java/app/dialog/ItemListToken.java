/*
 * Gson type token that keeps ArrayList<ListItem> as a readable type argument at runtime.
 */
package app.dialog;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import app.listing.ListItem;

public class ItemListToken
    extends TypeToken<ArrayList<ListItem>> {
    public ItemListToken() {
        super();
    }
}

;
