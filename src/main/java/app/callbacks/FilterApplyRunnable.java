/*
 * Applies a loaded filter result to CommonFiltersActivity and reports the outcome to a
 * BooleanCallback. A non-null product list stores several values on the activity and reports true:
 * the products, the filters, the int argument, a JSON form of the filters, the cursor string and
 * the has-next flag. A null list changes nothing and reports false.
 */
package app.callbacks;

import app.dialog.BooleanCallback;
import app.parser.JsonParser;

import com.belrito.base.activity.CommonFiltersActivity;

import java.util.List;

public final class FilterApplyRunnable implements Runnable {
    public final CommonFiltersActivity activity;
    public final List products;
    public final List filterValues;
    public final int sortOrder;
    public final String query;
    public final Boolean priceRange;
    public final BooleanCallback callback;
    
    public FilterApplyRunnable(CommonFiltersActivity activity, List products, List filterValues, int sortOrder, String query, Boolean priceRange, BooleanCallback callback) {
        this.activity = activity;
        this.products = products;
        this.filterValues = filterValues;
        this.sortOrder = sortOrder;
        this.query = query;
        this.priceRange = priceRange;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        CommonFiltersActivity activity = this.activity;
        List products = this.products;
        List filterValues = this.filterValues;
        int sortOrder = this.sortOrder;
        String query = this.query;
        Boolean priceRange = this.priceRange;
        BooleanCallback callback = this.callback;
        try {
            if (products != null) {
                activity.products = products;
                activity.filterValues = filterValues;
                // The sortOrder argument is stored as categoryId, and query and priceRange become
                // nextCursor and hasNext. This matches how FilterListenerPair fills these
                // constructor slots.
                activity.categoryId = sortOrder;
                activity.filterJson = JsonParser.toJson(filterValues);
                activity.nextCursor = query;
                activity.hasNext = priceRange;
                callback.onResult2(true);
            }
            else {
                callback.onResult2(false);
            }
        }
        catch (Exception ex) {}
    }
}
