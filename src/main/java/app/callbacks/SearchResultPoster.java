/*
 * Turns a suggestion result into a SearchSuggestionEvent on the event bus; a failed result posts
 * nothing. On success, a JSONObject in the first slot is sent as the event's json. Otherwise, when
 * predictive search is enabled, the first slot is read as a GraphResponse and its predictiveSearch
 * value is sent.
 */
package app.callbacks;

import org.json.JSONObject;

import app.model.FeatureFlags;
import app.search.SearchSuggestionEvent;
import org.greenrobot.eventbus.EventBus;
import storefront.OrderData;
import storefront.GraphResponse;

public final class SearchResultPoster implements Runnable {
    public final boolean success;
    public final Object[] args;

    public SearchResultPoster(boolean success, Object[] args) {
        this.success = success;
        this.args = args;
    }

    @Override
    public final void run() {
        if (success) {
            if (this.args != null && this.args.length > 0 && (this.args[0] instanceof JSONObject)) {
                EventBus eventBus = EventBus.getDefault();
                SearchSuggestionEvent event = new SearchSuggestionEvent();
                event.json = (JSONObject) this.args[0];
                eventBus.post(event);
            } else if (this.args != null && this.args.length > 0 && FeatureFlags.isPredictiveSearchEnabled()) {
                EventBus eventBus = EventBus.getDefault();
                SearchSuggestionEvent event = new SearchSuggestionEvent();
                // This branch casts without an instanceof check, so a first element of any other
                // type throws ClassCastException.
                event.predictiveSearch = (OrderData.PredictiveSearchResult) ((GraphResponse) this.args[0]).data.getValue("predictiveSearch");
                eventBus.post(event);
            }
        }
    }
}
