/*
 * Turns a search service's JSON answer into app objects: products, paging, filter groups and sort
 * options. Most methods choose field names by asking FeatureFlags which service is on, with a
 * third layout used when neither isSearchSpring nor isBigCommerce is set. parseSortKey and
 * parseMeta reuse parseFilter, and the isBigCommerce paging reads results-per-page from the
 * default Realm through pageSize, so Realm must be initialised before that paging is parsed.
 * Products come back as unmanaged Realm objects that are not stored.
 */
package app.parser;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.filter.FilterGroup;
import app.model.FeatureFlags;
import app.model.Product;
import app.model.ProductFilter;
import io.realm.Realm;

/**
 * Reads the answers of the search services that FeatureFlags turns on (SearchSpring, Boost Commerce
 * under the "BigCommerce" flag, Searchanise under the "SearchServer" flag): their products, paging,
 * filters and sorts.
 */
public final class JsonParser {

    /** The paging of a page of results: value tells whether more pages follow it. */
    public static class PageInfo {
        /**
         * Total result count reported by the answer; 0 when the service gives none.
         */
        public int totalCount;
        /**
         * Boxed, but parseFilter replaces null with FALSE before returning, so callers always
         * receive true or false.
         */
        public Boolean value;
    }

    /** The products of the answer, or null when it holds no product list. */
    public static ArrayList<Product> parseProducts(JSONObject json) {
        // The product array's key depends on the active service; a missing key or a value that is
        // not an array makes optJSONArray return null.
        JSONArray items = json.optJSONArray(FeatureFlags.isSearchSpring() ? "results"
                : FeatureFlags.isBigCommerce() ? "products" : "items");
        // Null, not an empty list, tells the caller the answer had no product list at all; an
        // empty array still yields an empty list.
        if (items == null) {
            return null;
        }
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Entries that are not JSON objects are skipped rather than failing the whole page.
            if (item == null) {
                continue;
            }
            // Created with new, so the Product is unmanaged: nothing is written to Realm and its
            // setters need no transaction.
            Product product = new Product();
            if (FeatureFlags.isSearchSpring()) {
                // uid is preferred; id is read only when uid is absent.
                product.setId(AppUtils.toGlobalId(item.optString("uid", item.optString("id"))));
                product.setTitle(item.optString("name"));
                // Falls back to the thumbnail URL when imageUrl is absent.
                product.setImageUrl(item.optString("imageUrl", item.optString("thumbnailImageUrl")));
                product.setWebUrl(item.optString("url"));
                product.setHandle(item.optString("handle"));
                product.setPrice(AppUtils.toDouble(item.optString("price")));
            } else if (FeatureFlags.isBigCommerce()) {
                product.setId(AppUtils.toGlobalId(item.optString("id")));
                product.setTitle(item.optString("title"));
                product.setHandle(item.optString("handle"));
                JSONArray images = item.optJSONArray("images_info");
                if (images != null && images.length() > 0) {
                    // Only the first entry of images_info becomes the product image.
                    product.setImageUrl(images.optJSONObject(0).optString("src"));
                }
                product.setPrice(AppUtils.toDouble(item.optString("price_min")));
                // available defaults to true, so a product without that key counts as in stock;
                // only an explicit false marks it out of stock.
                product.setOutOfStock(!item.optBoolean("available", true));
            } else {
                // The third layout reads ids from product_id and sets no handle.
                product.setId(AppUtils.toGlobalId(item.optString("product_id")));
                product.setTitle(item.optString("title"));
                product.setImageUrl(item.optString("image_link"));
                product.setWebUrl(item.optString("link"));
                product.setPrice(AppUtils.toDouble(item.optString("price")));
            }
            products.add(product);
        }
        return products;
    }

    /** The paging of the answer to page currentPage. */
    public static PageInfo parseFilter(JSONObject json, int currentPage) {
        // Starts with totalCount 0 and value null; the branches fill it in and the null check
        // below settles the rest.
        PageInfo info = new PageInfo();
        if (FeatureFlags.isSearchSpring()) {
            JSONObject pagination = json.optJSONObject("pagination");
            if (pagination != null) {
                info.totalCount = pagination.optInt("totalResults");
                // With totalPages 5, currentPage 4 gives true and currentPage 5 gives false.
                // Without a pagination object the count stays 0 and value becomes FALSE below.
                info.value = pagination.optInt("totalPages") > currentPage;
            }
        } else if (FeatureFlags.isBigCommerce()) {
            info.totalCount = json.optInt("total_product");
            // Items shown so far are page times page size, with page 0 counted as page 1; the long
            // cast keeps the product from overflowing int. With 20 per page and 70 products, page
            // 3 gives 60 < 70, true, and page 4 gives 80, false. Each call opens Realm through
            // pageSize.
            info.value = (long) Math.max(currentPage, 1) * pageSize() < info.totalCount;
        } else {
            info.totalCount = json.optInt("totalItems");
            // Compares the end of this window with the total and ignores currentPage: startIndex
            // 20 and itemsPerPage 10 with 35 items gives 30 < 35, true, while startIndex 30 gives
            // 40, false. itemsPerPage counts as 10 when absent.
            info.value = json.optInt("startIndex") + json.optInt("itemsPerPage", 10) < info.totalCount;
        }
        if (info.value == null) {
            info.value = Boolean.FALSE;
        }
        return info;
    }

    /** Whether more pages follow the answer's page, read from the answer alone. */
    public static Boolean parseSortKey(JSONObject json) {
        int page;
        if (FeatureFlags.isSearchSpring()) {
            JSONObject pagination = json.optJSONObject("pagination");
            // The page the answer says it is on, or 0 without a pagination object; a pagination
            // object lacking currentPage also gives 0, which parseFilter reads as more pages
            // whenever totalPages is above 0.
            page = pagination != null ? pagination.optInt("currentPage") : 0;
        } else if (FeatureFlags.isBigCommerce()) {
            // A missing page key counts as page 1.
            page = json.optInt("page", 1);
        } else {
            // parseFilter's third branch reads startIndex instead of the page, so this value does
            // not change the result.
            page = 0;
        }
        // Never null, since parseFilter replaces a null value with FALSE.
        return parseFilter(json, page).value;
    }

    /** The answer's meta: its paging and result count. */
    public static JSONObject parseMeta(JSONObject json) {
        // An answer with its own pagination object gets that same object back, so changes to it
        // also change the answer.
        JSONObject meta = json.optJSONObject("pagination");
        if (meta != null) {
            return meta;
        }
        meta = new JSONObject();
        try {
            // Only the total is carried over; page 0 is passed because only totalCount is read,
            // though the isBigCommerce branch still opens Realm for the page size.
            meta.put("totalResults", parseFilter(json, 0).totalCount);
        } catch (JSONException e) {
            // a number always goes in
        }
        return meta;
    }

    /** The filters the answer offers, in its order. */
    public static ArrayList<FilterGroup> parseFilters(JSONObject json) {
        ArrayList<FilterGroup> filters = new ArrayList<>();
        JSONArray facets;
        // Filters sit under filter.options in the isBigCommerce layout and under facets otherwise;
        // if either is missing, the loop runs zero times and an empty list comes back.
        if (FeatureFlags.isBigCommerce()) {
            JSONObject filter = json.optJSONObject("filter");
            facets = filter != null ? filter.optJSONArray("options") : null;
        } else {
            facets = json.optJSONArray("facets");
        }
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            if (facet == null) {
                continue;
            }
            FilterGroup group = new FilterGroup();
            JSONArray values;
            String display;
            if (FeatureFlags.isSearchSpring()) {
                group.key = facet.optString("field");
                group.title = facet.optString("label");
                group.type = facet.optString("type");
                display = facet.optString("display");
                // Maps display names onto the app's own: slider becomes range and palette becomes
                // color, and other values pass through. These checks match only the exact
                // lowercase words, since they run before the lowercasing below.
                display = "slider".equals(display) ? "range" : "palette".equals(display) ? "color" : display;
                values = facet.optJSONArray("values");
                JSONArray range = facet.optJSONArray("range");
                // A range is read only when it has exactly two numbers, min then max; otherwise
                // min and max are not set here.
                if (range != null && range.length() == 2) {
                    group.min = (float) range.optDouble(0);
                    group.max = (float) range.optDouble(1);
                }
            } else if (FeatureFlags.isBigCommerce()) {
                group.key = facet.optString("filterOptionId");
                group.title = facet.optString("label");
                group.type = facet.optString("filterType");
                // Rating, vendor and collection filters take their display from filterType; any
                // other filter uses displayType, and swatch then becomes color.
                display = "review_ratings".equals(group.type) ? "rating"
                        : "vendor".equals(group.type) || "collection".equals(group.type) ? group.type
                        : facet.optString("displayType");
                display = "swatch".equals(display) ? "color" : display;
                values = facet.optJSONArray("values");
                // When values is an object rather than an array, it holds a range's min and max.
                // The array read above is then null, so the group gets no value list, and display
                // becomes range whatever was chosen before.
                JSONObject range = facet.optJSONObject("values");
                if (range != null) {
                    group.min = (float) range.optDouble("min");
                    group.max = (float) range.optDouble("max");
                    display = "range";
                }
            } else {
                group.key = facet.optString("attribute");
                group.title = facet.optString("title");
                // Any attribute whose name contains price, such as compare_price, is typed price
                // whatever type the facet gives.
                group.type = group.key.contains("price") ? "price" : facet.optString("type");
                display = "slider".equals(facet.optString("type")) ? "range" : facet.optString("type");
                values = facet.optJSONArray("buckets");
                // min and max are read only for range facets and are 0 when absent.
                if ("range".equals(display)) {
                    group.min = (float) facet.optDouble("min", 0);
                    group.max = (float) facet.optDouble("max", 0);
                }
            }
            group.display = display.toLowerCase(Locale.ENGLISH);
            for (int j = 0; values != null && j < values.length(); j++) {
                JSONObject item = values.optJSONObject(j);
                if (item == null) {
                    continue;
                }
                FilterGroup.Value value = new FilterGroup.Value();
                // Each value accepts either naming: value or key, label or title (falling back to
                // the value itself), count or doc_count. A bucket with key red and doc_count 4
                // gives value red, label red, count 4, not selected.
                value.value = item.optString("value", item.optString("key"));
                value.label = item.optString("label", item.optString("title", value.value));
                value.count = item.optInt("count", item.optInt("doc_count"));
                value.selected = item.optBoolean("active");
                group.values.add(value);
            }
            // Groups are added even with no values, as a range-only group has none.
            filters.add(group);
        }
        return filters;
    }

    /** The sorts the answer offers (SearchSpring's sorting options); none for the other services. */
    public static ArrayList<ProductFilter> parseSortList(JSONObject json) {
        ArrayList<ProductFilter> list = new ArrayList<>();
        // A null answer, or one without sorting.options, yields an empty list; that is the result
        // for the layouts that send no such object.
        JSONObject sorting = json != null ? json.optJSONObject("sorting") : null;
        JSONArray options = sorting != null ? sorting.optJSONArray("options") : null;
        for (int i = 0; options != null && i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            // The default flag of ProductFilter is not set here, so it stays false.
            ProductFilter sort = new ProductFilter();
            sort.key = option.optString("label");
            // sortKey is an Object field; here it always holds the field name as a String.
            sort.sortKey = option.optString("field");
            // Only the exact text desc sets reverse; asc, any other text or a missing direction
            // leaves it false.
            sort.reverse = "desc".equals(option.optString("direction"));
            sort.setSelected(option.optBoolean("active"));
            list.add(sort);
        }
        return list;
    }

    /** The list written as JSON. */
    public static String toJson(List list) {
        // Builds a new Gson with default settings on every call; with the raw List, Gson writes
        // each element by its runtime type.
        return new Gson().toJson(list);
    }

    /**
     * Reads results-per-page from the stored app settings through the default Realm, and closes
     * that instance in finally so it is released even when getSettings throws.
     */
    static int pageSize() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return AppSettings.getSettings(realm).getResultsPerPage();
        } finally {
            realm.close();
        }
    }
}
