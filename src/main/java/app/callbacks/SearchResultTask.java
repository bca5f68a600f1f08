/*
 * Turns a search response into a page of products for the search screen's ResultCallback. Only a
 * successful response is handled; on failure nothing runs and the callback is not called. The
 * response JSON is stored on the activity, and products and a sort key are parsed from it. The
 * page is then tracked and delivered, a RefreshEvent may be posted, and filters are refreshed. A
 * missing product list gives the callback an empty page.
 */
package app.callbacks;

import android.util.Log;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import org.json.JSONObject;

import app.dialog.EventTracker;
import app.dialog.ResultCallback;
import app.events.RefreshEvent;
import app.model.FeatureFlags;
import app.model.Product;
import app.parser.JsonParser;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class SearchResultTask implements Runnable {
    public final IntegrationSearchFilterActivity activity;
    public final boolean success;
    public final Object[] args;
    public final String eventName;
    public final ResultCallback callback;

    public SearchResultTask(IntegrationSearchFilterActivity activity, boolean success, Object[] args, String eventName, ResultCallback callback) {
        this.activity = activity;
        this.success = success;
        this.args = args;
        this.eventName = eventName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        IntegrationSearchFilterActivity activity = this.activity;
        boolean success = this.success;
        Object[] args = this.args;
        String eventName = this.eventName;
        ResultCallback callback = this.callback;
        if (success) {
            boolean delivered = false;
            try {
                // args[0] must be a JSONObject. Any exception in this block, a bad cast included,
                // is logged under "test event", and the callback then gets an empty result if not yet called.
                activity.responseJson = (JSONObject) args[0];
                ArrayList<Product> products = JsonParser.parseProducts(activity.responseJson);
                // With new search off, the sort key comes from the parsed filter for the current
                // page, even when no products are parsed. With new search on, it is read only when
                // products exist.
                if (!FeatureFlags.isNewSearchEnabled()) {
                    activity.sortKey = JsonParser.parseFilter(activity.responseJson, activity.currentPage).value;
                }
                if (products != null) {
                    if (FeatureFlags.isNewSearchEnabled()) {
                        activity.sortKey = JsonParser.parseSortKey(activity.responseJson);
                    }
                    // The tracked count is the size of the page just parsed.
                    EventTracker.getInstance().trackProductSearch(eventName, products.size());
                    delivered = true;
                    // The page number is sent as text, so page 2 goes as "2". The sort key is set
                    // before this call.
                    callback.onItemsLoaded(products, String.valueOf(activity.currentPage), products.size(), activity.sortKey, null, 0);
                    // The event carries meta parsed from the response when analytics or new search
                    // is on. Otherwise it is posted with the activity's stored filterMeta, and
                    // only if refresh events are enabled.
                    if (FeatureFlags.isAnalyticsEnabled() || FeatureFlags.isNewSearchEnabled()) {
                        EventBus bus = EventBus.getDefault();
                        RefreshEvent refresh = new RefreshEvent();
                        refresh.data = JsonParser.parseMeta(activity.responseJson);
                        bus.post(refresh);
                    } else {
                        if (FeatureFlags.isRefreshEventEnabled()) {
                            EventBus bus = EventBus.getDefault();
                            RefreshEvent refresh = new RefreshEvent();
                            refresh.data = activity.filterMeta;
                            bus.post(refresh);
                        }
                    }
                    // An exception here or in the event posting comes after delivery, so it is
                    // only logged.
                    activity.refreshFilters();
                }  else {
                    delivered = true;
                    callback.onItemsLoaded(null, "0", 0, Boolean.valueOf(false), null, 0);
                }
            } catch (Exception e) {
                Log.d("test event", String.valueOf(e.getLocalizedMessage()));
                if (!delivered) {
                    callback.onItemsLoaded(null, "0", 0, Boolean.valueOf(false), null, 0);
                }
            }
        }
    }
}
