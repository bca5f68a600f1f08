package util;

import app.model.ProductFilter;

/**
 * Told which sort was chosen in a product list's sort list.
 */
public interface SortSelectListener {
    void onSortChanged(ProductFilter sortSelected);
}
