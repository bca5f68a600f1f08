package support;

import app.model.ProductFilter;

/**
 * The search screen that holds a product list of search results: the list asks it for a page.
 */
public interface ResultCallback {
    /**
     * Searches keyword for page, sorted by sortKey; the page goes to callback.
     */
    void onResult(int page, String keyword, ProductFilter sortKey, app.dialog.ResultCallback callback);
}
