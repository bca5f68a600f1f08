package app.dialog;

import java.util.ArrayList;

import app.json.TypeHolder;
import app.listing.ListItem;

/**
 * As a subclass, it keeps ArrayList<ListItem> as a type argument that is readable at runtime.
 */
public class ItemListToken
    extends TypeHolder<ArrayList<ListItem>> {
    public ItemListToken() {
        super();
    }
}

;
