package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.callback.SearchCallback;
import app.checkout2.JsonApiRequest;
import app.checkout2.SearchProductsCallback;
import app.checkout2.SearchRequests;
import app.dialog.AppUtils;
import app.model.FeatureFlags;
import app.data.store.NonEmptyCursorCheck;
import app.data.store.SearchSpringErrorHandler;
import app.search.SearchSuggestionEvent;
import app.suggest.SuggestResponseListener;
import org.greenrobot.eventbus.EventBus;
import storefront.OrderData;
import storefront.GraphCall;

/**
 * Listens to query-text changes inside a SearchView.
 * <p>
 * - On each text change: it resets the activity's paging, activates the search and, depending on
 * which feature flags are active, fires the matching suggestion request. An empty query just
 * clears suggestions via an event bus call.
 * - On submit: hands the query to the activity which shows the results.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final IntegrationSearchFilterActivity activity;

    public SearchQueryListener(IntegrationSearchFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Called every time the user types. Kicks off the suggestion request.
     *
     * @param query The current query text (may be empty while the user is erasing).
     * @return always true.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        // Paging restarts at 0 on every change, including an empty query.
        activity.page = 0;

        // Activate the search state if it is not active yet.
        if (!activity.searchActive) {
            activity.activateSearch();
        }

        // A null query is treated like an empty one.
        if (TextUtils.isEmpty(query)) {
            // Empty query, clear the suggestions.
            EventBus eventBus = EventBus.getDefault();
            SearchSuggestionEvent event = new SearchSuggestionEvent();
            event.json = null;
            eventBus.post(event);
            return true;
        }

        // Refill the proposed suggestions depending on which search backend is active.
        Context context = activity.getCurrentActivity();
        String endpoint = activity.categoryId;
        // Every backend branch reports to this callback. It moves to the UI thread and posts
        // through SearchResultPoster.
        SearchSuggestionCallback callback = new SearchSuggestionCallback(this);
        String resolvedEndpoint = AppUtils.convertCategoryId(endpoint);
        // Only the first enabled flag is used, in this order. With none enabled no request is
        // sent, but true is still returned.
        if (FeatureFlags.isSearchSpring()) {
            String url = SearchRequests.buildSuggestUrl(query, resolvedEndpoint);
            HashMap<String, Object> map = MiscUtils.mapOf(
                    "siteId", FeatureFlags.getSearchSpringSiteId(),
                    "query", query
            );
            // suggestionCount is sent as 4.
            map.put("suggestionCount", 4);
            JSONObject params = new JSONObject(map);
            JsonApiRequest request = new JsonApiRequest(
                    Request.Method.POST, url, params,
                    new SuggestResponseListener(callback, url), new SearchSpringErrorHandler(url, callback)
            );
            // Volley cancels every queued request (SIX_KIND_CHECK matches all) before this one is
            // added, so their responses are not delivered.
            SearchRequests.getRequestQueue().cancelAll(NonEmptyCursorCheck.SIX_KIND_CHECK);
            SearchRequests.getRequestQueue().add(request);
        } else if (FeatureFlags.isBigCommerce()) {
            // Uses the resolved endpoint. The raw branch below sends the stored endpoint
            // unchanged.
            SearchRequests.sendRequest(
                    SearchRequests.buildSuggestUrl(query, resolvedEndpoint),
                    callback
            );
        } else if (FeatureFlags.isSearchServer()) {
            SearchRequests.sendRequest(
                    SearchRequests.buildSuggestUrl(query, endpoint),
                    callback
            );
        } else if (FeatureFlags.isPredictiveSearchEnabled()) {
            // getCurrentActivity must return an Activity here, or the cast throws.
            Activity activity1 = (Activity) context;
            // Asks for collection, product and query results, matched against the fields listed
            // below.
            ArrayList<OrderData.SearchType> types = new ArrayList<>();
            types.add(OrderData.SearchType.COLLECTION);
            types.add(OrderData.SearchType.PRODUCT);
            types.add(OrderData.SearchType.QUERY);

            ArrayList<OrderData.SearchableField> fields = new ArrayList<>();
            fields.add(OrderData.SearchableField.TITLE);
            fields.add(OrderData.SearchableField.BODY);
            fields.add(OrderData.SearchableField.PRODUCT_TYPE);
            fields.add(OrderData.SearchableField.AUTHOR);
            fields.add(OrderData.SearchableField.VENDOR);
            fields.add(OrderData.SearchableField.TAG);
            fields.add(OrderData.SearchableField.VARIANTS_TITLE);
            fields.add(OrderData.SearchableField.VARIANTS_SKU);
            fields.add(OrderData.SearchableField.VARIANTS_BARCODE);

            OrderData.QueryBuilder builder = OrderData.query(
                    AppUtils.getDirectives(),
                    new SearchCallback(query, fields, types)
            );
            GraphCall controller = BelritoApplication.instance.getGraphClient().queryGraph(builder);
            SearchProductsCallback productsCallback = new SearchProductsCallback(
                    builder, activity1, callback
            );
            controller.enqueue(productsCallback);
        }
        return true;
    }

    /**
     * Called when the user submits the query (Enter / Search button). Display the results.
     *
     * @param query The query text.
     * @return true to indicate this listener has "consumed" the event.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Paging is reset even when an empty submit is ignored, and true is returned either way.
        activity.page = 0;
        if (!TextUtils.isEmpty(query)) {
            activity.setQuery(query);
            activity.showResults();
        }
        return true;
    }
}
