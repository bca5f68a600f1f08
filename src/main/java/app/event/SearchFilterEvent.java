package app.event;

import org.json.JSONObject;

/**
 * Asks the product list to show or hide its sort list. {@code type} is the list's kind: "CATEGORY"
 * and "SEARCH" sort with the Storefront keys, "FILTER" with the ones the search service sent in
 * {@code json}.
 */
public class SearchFilterEvent {
    public final String type;
    public JSONObject json;

    public SearchFilterEvent(String type) {
        this.type = type;
    }
}
