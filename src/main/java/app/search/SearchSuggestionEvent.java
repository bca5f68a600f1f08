package app.search;

import org.json.JSONObject;

import storefront.OrderData;

/**
 * Carries the suggestions for the typed query: the search service's {@code json}, or Shopify's
 * {@code predictiveSearch}; both null clear the suggestions.
 */
public class SearchSuggestionEvent {
    public JSONObject json;
    public OrderData.PredictiveSearchResult predictiveSearch;
}
