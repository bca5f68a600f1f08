/*
 * Runs on the result of the localization query during app startup. On success it stores the
 * available countries as chooser options, the current country, and a JSON copy of the country
 * settings in preferences. It then collects the distinct menu item types from Realm into
 * host.pendingIds, starts the showcase, review-sort, collection and product loading, and adds the
 * needCollection and needProducts markers to host.loadedSections. On failure or GraphQL errors it
 * reports the request and, if host.resultCallback is set, passes it an error with a retry
 * callback.
 */
package app.checkout2;

import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

import app.model.ChooserOption;
import app.model.FeatureFlags;
import app.model.MenuItem;
import app.dialog.LoadListener;
import util.ShopifyModelConverter;
import storefront.OrderData;
import storefront.ApiResult;
import storefront.GraphResponse;

public final class GetCurrencyRunnable
implements Runnable {
    public final AppStartup host;
    public final ApiResult result;
    public final OrderData.QueryBuilder requestTag;

    public GetCurrencyRunnable(AppStartup host, ApiResult result, OrderData.QueryBuilder requestTag) {
        this.host = host;
        this.result = result;
        this.requestTag = requestTag;
    }

    @Override
    public final void run() {
        AppStartup host = this.host;
        ApiResult apiResponse = this.result;
        OrderData.QueryBuilder requestTag = this.requestTag;
        boolean isSuccess = apiResponse instanceof ApiResult.ApiSuccess;
        boolean hasShowcase = false;
        if (isSuccess) {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) apiResponse;
            GraphResponse response = success.response;
            // On failure, errorListener receives a c4.RetryCallback made from host if a listener is set;
            // otherwise the failure is only reported.
            if (response.hasErrors) {
                RequestErrorReporter.reportRequestError(requestTag, apiResponse, "Shopify", "getCurrency", null);
                Exception retry = new Exception();
                LoadListener errorListener = host.resultCallback;
                if (errorListener != null) {
                    errorListener.onError(host, retry, 0, new c4.RetryCallback(host));
                }
            } else {
                // The country list is replaced only when it is non-null and non-empty. An empty
                // list keeps whatever availableCountries already held.
                if (((OrderData.ShopInfoData) response.data).getLocalization().getAvailableCountries() != null && ((OrderData.ShopInfoData) success.response.data).getLocalization().getAvailableCountries().size() > 0) {
                    BelritoApplication application = BelritoApplication.instance;
                    List<OrderData.Country> countries = ((OrderData.ShopInfoData) success.response.data).getLocalization().getAvailableCountries();
                    ArrayList<ChooserOption> currencyList = new ArrayList<>();
                    for (OrderData.Country country : countries) {
                        currencyList.add(ShopifyModelConverter.toChooserOption(country));
                    }
                    application.availableCountries = currencyList;
                }
                // The current country is read from the localization's country value, whether or
                // not the country list was updated above.
                BelritoApplication.instance.currentCountry = ShopifyModelConverter.toChooserOption((OrderData.Country) ((OrderData.ShopInfoData) success.response.data).getLocalization().getValue("country"));
                // The settings are serialized with host's Gson and written with apply, which saves
                // asynchronously without blocking this thread.
                BelritoApplication.instance.preferences.edit().putString("currentCurrency", host.createGson().toJson(BelritoApplication.instance.getCountrySettings())).apply();
                System.currentTimeMillis();
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                RealmQuery query = realm.where(MenuItem.class);
                // Sorting by sequence and then applying distinct on type leaves one item per type.
                // For example, items of types SHOWCASE, BANNER and SHOWCASE give two adds to
                // pendingIds.
                query.sort("sequence", io.realm.Sort.ASCENDING);
                query.distinct("type");
                io.realm.RealmResults menuItems = query.findAll();
                Iterator iterator = menuItems.iterator();
                while (iterator.hasNext()) {
                    MenuItem item = (MenuItem) iterator.next();
                    host.pendingIds.add(item.getType());
                }
                // The RealmResults are read only while the instance is open. After closing, only
                // the type strings copied into pendingIds are used.
                realm.close();
                // hasShowcase is set when any pending type equals SHOWCASE, including types added
                // to pendingIds before this run.
                for (String type : host.pendingIds) {
                    if (!type.equals("SHOWCASE")) {
                        continue;
                    }
                    hasShowcase = true;
                }
                // A non-empty product id on host is queued into the application's productIds.
                if (!TextUtils.isEmpty(host.shopifyProductId)) {
                    String productId = host.shopifyProductId;
                    BelritoApplication.instance.productIds.add(productId);
                }
                if (hasShowcase) {
                    host.fetchShowcases();
                }
                if (FeatureFlags.isIntegrationEnabled("review") && FeatureFlags.isReviewEnabled()) {
                    host.fetchReviewSort();
                }
                // Each marker is added only when absent, so running this path again does not
                // duplicate it.
                if (!host.loadedSections.contains("needCollection")) {
                    host.loadedSections.add("needCollection");
                }

                CheckoutApi.fetchVariantsInBatches(host.categoryIds, new CollectionsLoadedCallback(host));

                if (!host.loadedSections.contains("needProducts")) {
                    host.loadedSections.add("needProducts");
                }
                AppStartup.runInBackground(new NodeIdsQueryOrProductsLoad(host, 5), null);
                if (host.loadedSections.size() == 0) {
                    host.postOnMainThread();
                }
            }
        } else {
            // A non-success result takes the same report-and-retry path as a response with errors.
            RequestErrorReporter.reportRequestError(requestTag, apiResponse, "Shopify", "getCurrency", null);
            Exception retry = new Exception();
            LoadListener errorListener = host.resultCallback;
            if (errorListener != null) {
                errorListener.onError(host, retry, 0, new c4.RetryCallback(host));
            }
        }
    }
}
