/*
 * Builds GET URLs for whichever search backend FeatureFlags selects and sends them through one
 * shared, lazily created Volley queue. Each builder checks the flags in the same order
 * (isSearchSpring, isBigCommerce, isSearchServer), so the first flag that holds decides the URL
 * format. An empty string comes back when none holds. buildSearchUrl adds a text query, while
 * buildFilterUrl does not and targets each backend's listing endpoint. buildSuggestUrl serves
 * suggestions. Page size and shop domain are read from Realm settings on each call where a branch
 * needs them. host lets a system property replace each service's base address.
 */
package app.checkout2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.data.store.NonEmptyCursorCheck;
import app.data.store.SearchSpringErrorHandler;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.event.SearchErrorHandler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrito.BelritoApplication;

import storefront.OrderData;
import io.realm.Realm;
import app.model.FeatureFlags;
import app.model.ProductFilter;
import app.suggest.SuggestResponseListener;
import search.SearchFilter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class SearchRequests {

    public static RequestQueue requestQueue;
    /**
     * Uses the same flag order as the URL builders, so the request goes to the backend whose
     * format was built. Only the error listener differs between branches. When no flag holds,
     * nothing is queued and callback is not invoked here.
     */
    public static void sendRequest(String url, ResultCallback2 callback) {
        JsonObjectRequest jsonRequest = null;
        if (FeatureFlags.isSearchSpring()) {
            jsonRequest = new JsonObjectRequest(Request.Method.GET,
                    url,
                    null,
                    new SuggestResponseListener(callback, url),
                    new SearchSpringErrorHandler(url, callback));
            // Requests queued under the NonEmptyCursorCheck.SIX_KIND_CHECK tag are cancelled
            // before the new one is added. This method sets no tag on the new request itself.
            getRequestQueue().cancelAll(NonEmptyCursorCheck.SIX_KIND_CHECK);
            getRequestQueue().add(jsonRequest);
        } else if (FeatureFlags.isBigCommerce()) {
            jsonRequest = new JsonObjectRequest(Request.Method.GET,
                    url,
                    null,
                    new SuggestResponseListener(callback, url),
                    new BoostSearchErrorListener(url, callback));
            getRequestQueue().cancelAll(NonEmptyCursorCheck.SIX_KIND_CHECK);
            getRequestQueue().add(jsonRequest);
        } else if (FeatureFlags.isSearchServer()) {
            jsonRequest = new JsonObjectRequest(Request.Method.GET,
                    url,
                    null,
                    new SuggestResponseListener(callback, url),
                    new SearchErrorHandler(url, callback));
            getRequestQueue().cancelAll(NonEmptyCursorCheck.SIX_KIND_CHECK);
            getRequestQueue().add(jsonRequest);
        }
    }

    public static String buildSearchUrl(@Nullable String query, @Nullable String collectionId, ArrayList<SearchFilter> filters, int page, ProductFilter sort) {
        // A sort whose key is exactly an OrderData.DefaultSort instance becomes null, so no sort
        // parameter is added in any branch. A subclass of DefaultSort does not match the equals
        // check and is kept.
        sort = (sort != null && sort.sortKey != null && sort.sortKey.getClass().equals(OrderData.DefaultSort.class)) ? null : sort;
        if (FeatureFlags.isSearchSpring()) {
            // resultsPerPage opens and closes a Realm to read the page size for this URL.
            String dataUrl = host("searchspring", "https://api.searchspring.net") + "/api/search/autocomplete.json?" +
                    "siteId=" + FeatureFlags.getSearchSpringSiteId() +
                    "&resultsFormat=native" +
                    "&resultsPerPage=" + resultsPerPage() +
                    "&bgfilter.ss_hidden=0";

            // In this branch, filter names are appended as given; the query and filter values
            // are encoded, as in the other branches.
            if (!TextUtils.isEmpty(query)) dataUrl += "&q=" + Uri.encode(query);
            // collectionId is appended without encoding.
            if (!TextUtils.isEmpty(collectionId))
                dataUrl += "&bgfilter.collection_id=" + collectionId;
            if (filters != null && filters.size() > 0) {
                for (SearchFilter filter : filters) {
                    dataUrl += "&filter." + filter.name + "=" + Uri.encode(filter.value);
                }
            }

            // page is sent exactly as given, with no offset conversion, unlike the isSearchServer
            // branch.
            dataUrl += "&page=" + page;
            // sortKey is concatenated through its toString here, with no String check. For
            // example, key price with reverse true appends &sort.price=desc.
            if (sort != null && sort.sortKey != null)
                dataUrl += "&sort." + sort.sortKey + "=" + (sort.reverse ? "desc" : "asc");

            return dataUrl;
        }
        else if (FeatureFlags.isBigCommerce()) {
            // shopDomain is inserted unencoded into the shop parameter. The limit comes from the
            // same Realm page-size setting.
            String dataUrl = host("bigcommerce", "https://services.mybcapps.com") + "/bc-sf-filter/search" +
                    "?shop=" + shopDomain() +
                    "&page=" + page +
                    "&limit=" + resultsPerPage() +
                    "&build_filter_tree=true";
            // URLEncoder.encode with a charset name declares UnsupportedEncodingException, hence
            // the try. If anything in the block throws, the catch drops the exception and the URL
            // built up to that point is returned.
            try {
                if (!TextUtils.isEmpty(query)) dataUrl += "&q=" + URLEncoder.encode(query, "utf-8");

                if (filters != null && filters.size() > 0) {
                    for (SearchFilter filter : filters) {
                        // A filter of type collection is not sent as its own parameter. Its value
                        // replaces collectionId, so the last such filter overrides the argument
                        // and is sent as collection_scope after the loop.
                        if (filter.type != null && filter.type.equals("collection")) {
                            collectionId = filter.value;
                            continue;
                        }
                        // review_ratings filters send an exact-rating flag plus a whole star count
                        // from toStarRating in place of the raw value. For example, value 3.6:5
                        // with exactRating false appends the false flag and then the encoded name
                        // with value 4.
                        if (!TextUtils.isEmpty(filter.type) && "review_ratings".equals(filter.type)) {
                            dataUrl += (filter.exactRating ? "&pf_r_review_ratings_show_exact_rating=true" : "&pf_r_review_ratings_show_exact_rating=false");
                            int ratingToSend = toStarRating(filter);
                            dataUrl = dataUrl + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + ratingToSend;
                        }
                        else
                            dataUrl = dataUrl + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                    }
                }
                if (!TextUtils.isEmpty(collectionId))
                    dataUrl += "&collection_scope=" + collectionId;

                // Only a non-empty String sortKey is sent. A key of any other type leaves the sort
                // out.
                if (sort != null && sort.sortKey != null
                        && sort.sortKey instanceof String && !TextUtils.isEmpty((String) sort.sortKey)) dataUrl += "&sort=" + sort.sortKey;

                // The country code is lowercased with an English locale, so the result does not
                // depend on the device's default locale.
                if (AppUtils.isCurrencyEnabled())
                    dataUrl += "&currency=" + BelritoApplication.instance.getCountrySettings().code.toLowerCase(new Locale("en"));

                // Both availability parameters are always sent, and they are always true together
                // or false together.
                if (FeatureFlags.isAvailableOnly())
                    dataUrl += "&product_available=true&variant_available=true";
                else
                    dataUrl += "&product_available=false&variant_available=false";
            }catch(Exception ex){}

            return dataUrl;
        }

        else if (FeatureFlags.isSearchServer()) {
            // The API key is appended without encoding. maxResults stays fixed at 10 and does not
            // use the Realm page-size setting.
            String dataUrl = host("searchserver", "https://searchserverapi.com") + "/getwidgets?apiKey=";
            dataUrl += FeatureFlags.getSearchServerApiKey();
            dataUrl += "&maxResults=10&facets=true&suggestions=true";
            // The caller's page is treated as 1-based. Page 0 and page 1 both give offset 0, so no
            // startIndex is added, and page 3 becomes 2 × 10 = startIndex 20.
            int defaultPageSize = 10;
            page = page - 1;
            page = page == -1 ? 0 : page;
            if (page > 0) {
                dataUrl += "&startIndex=" + (page * defaultPageSize);
            }
            try {
                if (!TextUtils.isEmpty(query)) dataUrl += "&q=" + URLEncoder.encode(query, "utf-8");
                // collectionId goes into restrictBy[collections] unencoded.
                if (!TextUtils.isEmpty(collectionId)) dataUrl = dataUrl + "&restrictBy[collections]=" + collectionId;
                if (filters != null && filters.size() > 0) {
                    // title holds the name of the previous typed filter, so adjacent filters with
                    // the same name merge into one restrictBy parameter joined by a pipe. For
                    // example, color red then color blue gives restrictBy[color]=red|blue. The
                    // sequence color, size, color emits color twice.
                    String title = "";
                    for (SearchFilter filter : filters) {
                        if (filter.type != null) {
                            // Price values have each colon turned into a comma and are sent
                            // unencoded. For example, 10:50 becomes restrictBy[<name>]=10,50.
                            // Price is tested first, so two price filters in a row never merge.
                            if (filter.type.equals("price")) {
                                dataUrl = dataUrl + "&restrictBy[" + filter.name + "]=" + filter.value.replace(":", ",");
                            } else if (title.equals(filter.name)) {
                                dataUrl = dataUrl + "|" + URLEncoder.encode(filter.value, "utf-8");
                            } else {
                                dataUrl = dataUrl + "&restrictBy[" + filter.name + "]=" + URLEncoder.encode(filter.value, "utf-8");
                            }
                            title = filter.name;
                        } else {
                            // A filter with no type is sent as a plain encoded name=value pair and
                            // leaves title unchanged.
                            dataUrl = dataUrl + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }
                // The sortKey String is appended after & as a raw fragment, so any parameter name
                // and value must already be inside the key.
                if (sort != null && sort.sortKey != null && sort.sortKey instanceof String && !TextUtils.isEmpty((String) sort.sortKey))
                    dataUrl = dataUrl + "&" + sort.sortKey;

                // The stock restriction is added only when isInStockOnly holds. In this method it
                // comes after the sort fragment.
                if (FeatureFlags.isInStockOnly())
                    dataUrl = dataUrl + "&restrictBy[stock_status]=In Stock";

            } catch (Exception e) {

            }

            return dataUrl;
        }

        // This empty string is returned when no backend flag holds. sendRequest checks the same
        // flags, so it would not send this URL either.
        return "";
    }

    /**
     * Same flag order as the other builders, but with no page, filters or sort.
     */
    public static String buildSuggestUrl(String query, @Nullable String collectionId) {
        // This branch returns the bare endpoint. query and collectionId are not used in it.
        if (FeatureFlags.isSearchSpring())
            return host("searchspring.suggest", "https://suggest.searchspring.net") + "/api/suggest/query";
        else if (FeatureFlags.isBigCommerce()) {
            // The whole URL is assigned in one expression, so if it throws, dataUrl stays empty.
            // For example, a null query makes URLEncoder.encode throw, and the branch returns an
            // empty string.
            String dataUrl = "";
            String shop = shopDomain();
            try {
                dataUrl = host("bigcommerce", "https://services.mybcapps.com") + "/bc-sf-filter/search/suggest" +
                        "?shop=" + shop +
                        "&q=" + URLEncoder.encode(query, "utf-8") +
                        "&build_filter_tree=true";
                if (!TextUtils.isEmpty(collectionId)) dataUrl += "&collection_scope=" + collectionId;
                if (FeatureFlags.isAvailableOnly())
                    dataUrl += "&product_available=true&variant_available=true";
                else
                    dataUrl += "&product_available=false&variant_available=false";
            }catch (Exception e){}
            return dataUrl;
        }
        else if (FeatureFlags.isSearchServer()) {
            String dataUrl = host("searchserver", "https://searchserverapi.com") + "/getwidgets?apiKey=";
            dataUrl += FeatureFlags.getSearchServerApiKey();
            // Query, collection and stock restriction are each optional and follow the fixed base
            // parameters. No facets or startIndex are requested here.
            dataUrl += "&maxResults=10&suggestions=true&";
            try {
                if (!TextUtils.isEmpty(query)) dataUrl += "&q=" + URLEncoder.encode(query, "utf-8");
                if (!TextUtils.isEmpty(collectionId)) dataUrl = dataUrl + "&restrictBy[collections]=" + collectionId;
                if (FeatureFlags.isInStockOnly())
                    dataUrl = dataUrl + "&restrictBy[stock_status]=In Stock";
            }catch (Exception ex) {}
            return dataUrl;
        }

        return "";
    }

    /**
     * Same backend choice and filter handling as buildSearchUrl, but with no text query. It
     * targets each backend's search or filter endpoint instead of the autocomplete or search one.
     */
    public static String buildFilterUrl(@Nullable String collectionId, ArrayList<SearchFilter> filters, int page, ProductFilter sort) {
        sort = (sort != null && sort.sortKey != null && sort.sortKey.getClass().equals(OrderData.DefaultSort.class)) ? null : sort;
        if (FeatureFlags.isSearchSpring()) {
            String dataUrl = host("searchspring", "https://api.searchspring.net") + "/api/search/search.json?" +
                    "siteId=" + FeatureFlags.getSearchSpringSiteId() +
                    "&resultsFormat=native" +
                    "&resultsPerPage=" + resultsPerPage() +
                    "&bgfilter.ss_hidden=0";

            // collectionId is appended unencoded, and the filter names that follow are appended as
            // given.
            if (!TextUtils.isEmpty(collectionId))
                dataUrl += "&bgfilter.collection_id=" + collectionId;
            if (filters != null && filters.size() > 0) {
                for (SearchFilter filter : filters) {
                    dataUrl += "&filter." + filter.name + "=" + Uri.encode(filter.value);
                }
            }

            dataUrl += "&page=" + page;
            if (sort != null && sort.sortKey != null)
                dataUrl += "&sort." + sort.sortKey + "=" + (sort.reverse ? "desc" : "asc");

            return dataUrl;
        }
        else if (FeatureFlags.isBigCommerce()) {
            // The collection-type and review_ratings handling below matches buildSearchUrl: the
            // last collection filter overrides the collectionId argument.
            String dataUrl = host("bigcommerce", "https://services.mybcapps.com") + "/bc-sf-filter/filter" +
                    "?shop=" + shopDomain() +
                    "&page=" + page +
                    "&limit=" + resultsPerPage() +
                    "&build_filter_tree=true";
            try {
                if (filters != null && filters.size() > 0) {

                    for (SearchFilter filter : filters) {
                        if (filter.type != null && filter.type.equals("collection")) {
                            collectionId = filter.value;
                            continue;
                        }

                        if (!TextUtils.isEmpty(filter.type) && "review_ratings".equals(filter.type)) {
                            dataUrl += (filter.exactRating ? "&pf_r_review_ratings_show_exact_rating=true" : "&pf_r_review_ratings_show_exact_rating=false");
                            int ratingToSend = toStarRating(filter);
                            dataUrl = dataUrl + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + ratingToSend;
                        }
                        else
                            dataUrl = dataUrl + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                    }
                }

                if (!TextUtils.isEmpty(collectionId))
                    dataUrl += "&collection_scope=" + collectionId;

                if (sort != null && sort.sortKey != null
                        && sort.sortKey instanceof String && !TextUtils.isEmpty((String) sort.sortKey)) dataUrl += "&sort=" + sort.sortKey;

                if (AppUtils.isCurrencyEnabled())
                    dataUrl += "&currency=" + BelritoApplication.instance.getCountrySettings().code.toLowerCase(new Locale("en"));
                if (FeatureFlags.isAvailableOnly())
                    dataUrl += "&product_available=true&variant_available=true";
                else
                    dataUrl += "&product_available=false&variant_available=false";
            }catch (Exception ex) {}

            return dataUrl;
        }

        else if (FeatureFlags.isSearchServer()) {
            String dataUrl = host("searchserver", "https://searchserverapi.com") + "/getwidgets?apiKey=";
            dataUrl += FeatureFlags.getSearchServerApiKey();
            dataUrl += "&maxResults=10&facets=true";
            int defaultPageSize = 10;
            // Unlike buildSearchUrl, page is treated as 0-based here. Page 0 adds no startIndex,
            // page 1 gives startIndex 10, and page 2 gives 20.
            if (page != 0) {
                dataUrl += "&startIndex=" + (page * defaultPageSize);
            }
            try {
                if (!TextUtils.isEmpty(collectionId))
                    dataUrl = dataUrl + "&restrictBy[collections]=" + collectionId;

                // Same merging rule as buildSearchUrl: adjacent typed filters with one name are
                // joined with a pipe, and price values are sent unencoded with commas.
                if (filters != null && filters.size() > 0) {
                    String title = "";
                    for (SearchFilter filter : filters) {
                        if (filter.type != null) {
                            if (filter.type.equals("price")) {
                                dataUrl = dataUrl + "&restrictBy[" + filter.name + "]=" + filter.value.replace(":", ",");
                            } else if (title.equals(filter.name)) {
                                dataUrl = dataUrl + "|" + URLEncoder.encode(filter.value, "utf-8");
                            } else {
                                dataUrl = dataUrl + "&restrictBy[" + filter.name + "]=" + URLEncoder.encode(filter.value, "utf-8");
                            }
                            title = filter.name;
                        } else {
                            dataUrl = dataUrl + "&" + URLEncoder.encode(filter.name, "utf-8") + "=" + URLEncoder.encode(filter.value, "utf-8");
                        }
                    }
                }
                // Here the stock restriction comes before the sort fragment, the reverse of
                // buildSearchUrl's order.
                if (FeatureFlags.isInStockOnly())
                    dataUrl = dataUrl + "&restrictBy[stock_status]=In Stock";

                if (sort != null && sort.sortKey != null && sort.sortKey instanceof String && !TextUtils.isEmpty((String) sort.sortKey))
                    dataUrl = dataUrl + "&" + sort.sortKey;

            }catch (Exception e) {}

            return dataUrl;
        }

        return "";
    }

    public static int toStarRating(SearchFilter filter) {
        double value = 0;
        if (filter.value.contains(":")) {
            String[] temp = filter.value.split(":");
            value = AppUtils.toDouble(temp[0]);
        }
        else if (filter.value.contains("-")) {
            String[] temp = filter.value.split("-");
            value = AppUtils.toDouble(temp[0]);
        }

        // The bands overlap slightly at 1.49–1.5, 2.49–2.5 and so on. Because the checks run in
        // order, the lower band wins whenever a value fits two.
        if (value < 1.5) return 1;
        if (value > 1.49 && value < 2.5) return 2;
        if (value > 2.49 && value < 3.5) return 3;
        if (value > 3.49 && value < 4.5) return 4;
        if (value > 4.49) return 5;

        // Any real number already matched one of the checks above. A NaN value fails every
        // comparison and ends here with 1.
        return 1;
    }

    /**
     * The address of a search or translation service: the setting {@code belrito.<service>.url} when it is set (runs and
     * tests point it at this machine), else the service's own.
     */
    public static String host(String service, String url) {
        // The property name is belrito. plus service plus .url. For example, service searchserver
        // reads belrito.searchserver.url.
        String setting = System.getProperty("belrito." + service + ".url");
        // Trailing slashes are stripped from the override, so the paths that callers append, which
        // start with a slash, do not produce a double slash. The default url is returned
        // unchanged.
        return setting == null ? url : setting.replaceAll("/+$", "");
    }

    /**
     * A default Realm is opened only for this read and closed in finally. The count is returned as
     * text so it can be concatenated into a URL.
     */
    private static String resultsPerPage() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return String.valueOf(AppSettings.getSettings(realm).getResultsPerPage());
        } finally {
            realm.close();
        }
    }

    /**
     * A default Realm is opened just for this read and closed in finally. The domain is returned
     * as stored and inserted unencoded into shop parameters.
     */
    private static String shopDomain() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return AppSettings.getShopConfig(realm).getDomain();
        } finally {
            realm.close();
        }
    }

    /**
     * Created on first call from the application context, so the queue is not bound to any
     * Activity. It is then reused by every later sendRequest. A non-null requestQueue set from
     * outside is used as is.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }

        return requestQueue;
    }

}
