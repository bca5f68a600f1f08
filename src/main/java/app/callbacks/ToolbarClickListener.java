/*
 * Handles toolbar and dialog clicks for several screens. type picks the branch, and target is cast
 * to the screen or helper that branch expects. Most branches just go back. The currency branch may
 * return a selection first, the search branch opens the filter screen with the current search
 * state, the DialogHelper branch dismisses its dialog, and the default branch shares a product. A
 * target that does not match its type throws ClassCastException on click.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.adapter.ShopifyCurrencyAdapter;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import app.model.FeatureFlags;
import app.model.Language;
import app.model.Product;
import app.model.ProductFilter;
import app.model.TrackingEvent;



import search.SearchFilter;


import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;



import com.belrito.R;

import storefront.OrderData;

import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.EventTracker;
import app.dialog.ShareImageTarget;
import app.dialog.ShareLinkResponder;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToolbarClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Opens the default Realm only long enough to read the share setting, and try-with-resources
     * closes it even if the read throws. True makes sharing use the product's web URL, and false
     * makes it use the deep link.
     */
    private static boolean isWebUrlShare() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return AppSettings.getSettings(realm).isWebUrlShare();
        }
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        switch (this.type) {
            case 0:
                ChooseVariantActivity chooseVariantActivity = (ChooseVariantActivity) this.target;
                chooseVariantActivity.onBackPressed();
                return;
            case 1:
                CommonChooseCurrencyActivity commonChooseCurrencyActivity = (CommonChooseCurrencyActivity) this.target;
                // If recyclerView or its adapter is missing, the screen closes without a result.
                RecyclerView recyclerView = commonChooseCurrencyActivity.recyclerView;
                // The currency result is sent only when the chosen code or country differs from the
                // app's current one. Picking the current country just closes the screen.
                if (recyclerView != null && recyclerView.getAdapter() != null && !ShopifyCurrencyAdapter.same(((ShopifyCurrencyAdapter) commonChooseCurrencyActivity.recyclerView.getAdapter()).selectedCurrency, BelritoApplication.instance.getCountrySettings())) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("currencyCode", ((ShopifyCurrencyAdapter) commonChooseCurrencyActivity.recyclerView.getAdapter()).selectedCurrency);
                    // -1 is Activity.RESULT_OK. The result is set before onBackPressed so that it
                    // is delivered when the screen finishes.
                    commonChooseCurrencyActivity.setResult(-1, resultIntent);
                    commonChooseCurrencyActivity.onBackPressed();
                    return;
                }
                commonChooseCurrencyActivity.onBackPressed();
                return;
            case 2:
                CommonOrderNoteActivity commonOrderNoteActivity = (CommonOrderNoteActivity) this.target;
                commonOrderNoteActivity.onBackPressed();
                return;
            case 3:
                CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
                commonSignUpActivity.onBackPressed();
                return;
            case 4:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
                // Builds the filter screen's intent from the current search state, adding each
                // extra only when its value is present.
                Intent filterIntent = new Intent(integrationSearchFilterActivity, CommonFiltersActivity.class);
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.categoryId)) {
                    filterIntent.putExtra("categoryId", integrationSearchFilterActivity.categoryId);
                }
                ArrayList<SearchFilter> arrayList = integrationSearchFilterActivity.selectedFilters;
                if (arrayList != null) {
                    filterIntent.putExtra("selectedFilterList", arrayList);
                }
                if (integrationSearchFilterActivity.responseJson != null) {
                    // The raw search response goes into preferences rather than the intent. When
                    // there is none, the entry is removed so that an earlier search's response is
                    // not left behind.
                    BelritoApplication.instance.preferences.edit().putString("responseObject", integrationSearchFilterActivity.responseJson.toString()).apply();
                } else {
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                }
                List<OrderData.Filter> list = integrationSearchFilterActivity.shopifyFilters;
                if (list != null) {
                    filterIntent.putExtra("allShopifyFilterList", (Serializable) list);
                    if (FeatureFlags.isPriceFilterEnabled()) {
                        // The max price is considered only when Shopify filters exist and the
                        // price filter flag is on. It is computed from the filters once, then the
                        // flag is set to FALSE, so later taps reuse the cached maxPrice until the
                        // flag is set to TRUE again.
                        if (integrationSearchFilterActivity.shouldComputeMaxPrice.booleanValue()) {
                            integrationSearchFilterActivity.maxPrice = AppUtils.getMaxPrice(integrationSearchFilterActivity.shopifyFilters);
                        }
                        integrationSearchFilterActivity.shouldComputeMaxPrice = Boolean.FALSE;
                        Float maxPrice = integrationSearchFilterActivity.maxPrice;
                        // maxValue is sent only for a positive price. For example, null or 0.0
                        // leaves it out.
                        if (maxPrice != null && maxPrice.floatValue() > 0.0f) {
                            filterIntent.putExtra("maxValue", integrationSearchFilterActivity.maxPrice);
                        }
                    }
                }
                int totalSearchCount = integrationSearchFilterActivity.totalSearchCount;
                // A count of zero or less is not sent.
                if (totalSearchCount > 0) {
                    filterIntent.putExtra("totalSearchCount", totalSearchCount);
                }
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.searchView.getQuery())) {
                    filterIntent.putExtra("query", integrationSearchFilterActivity.searchView.getQuery().toString());
                }
                ProductFilter productFilter = integrationSearchFilterActivity.selectedSortKey;
                if (productFilter != null) {
                    filterIntent.putExtra("selectedSortKey", productFilter);
                }
                // putExtra replaces the categoryId added earlier. Unless raw ids are configured,
                // the filter screen therefore receives the id converted by
                // AppUtils.convertCategoryId instead of the raw one.
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.categoryId) && !FeatureFlags.useRawCategoryId()) {
                    filterIntent.putExtra("categoryId", AppUtils.convertCategoryId(integrationSearchFilterActivity.categoryId));
                }
                // The filter screen's result comes back to this activity's onActivityResult with
                // request code 100.
                integrationSearchFilterActivity.startActivityForResult(filterIntent, 100);
                return;
            // Dismisses the dialog held by the DialogHelper's builder.
            case 5:
                ((DialogHelper) this.target).dialogBuilder.dialog.dismiss();
                return;
            default:
                // The share is recorded first: through the tracking event, a logged action and
                // logShare, and also through Firebase when that is enabled. Only then is the way
                // of sharing chosen.
                Theme5ProductDetailActivity theme5ProductDetailActivity = (Theme5ProductDetailActivity) this.target;
                Product product = theme5ProductDetailActivity.product;
                String imageUrl = product.getImageUrl();
                EventTracker.getInstance();
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                TrackingEvent trackingEvent = tracker.trackingEvent;
                String title = product.getTitle();
                // The tracker's shared TrackingEvent is overwritten field by field. All four
                // fields are set before sending, with value cleared to null, so nothing is left
                // over from an earlier event.
                trackingEvent.action = TrackingEvent.Action.SHARE.toString();
                trackingEvent.category = TrackingEvent.Category.PRODUCT.toString();
                trackingEvent.label = title;
                trackingEvent.value = null;
                tracker.send(trackingEvent);
                AnalyticsTracker.getInstance().logAction(product.getId(), TrackingEvent.Action.SHARE.toString());
                AnalyticsTracker shareTracker = AnalyticsTracker.getInstance();
                String productId = product.getId();
                TrackingEvent.Action shareAction = TrackingEvent.Action.SHARE;
                shareAction.toString();
                shareTracker.logShare(productId);
                AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    // content_type is added only for a non-empty product type, while item_id is
                    // always added.
                    if (!TextUtils.isEmpty(product.getProductType())) {
                        bundle.putString("content_type", product.getProductType());
                    }
                    bundle.putString("item_id", product.getId());
                    firebaseTracker.firebaseAnalytics.logEvent("share", bundle);
                }
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    // With AppsFlyer enabled, the share goes through a generated invite link. The
                    // OneLink template comes from the appsflyer templateId config, the link
                    // carries the product's deep link and the mobile_share channel, and
                    // ShareLinkResponder receives the generated link. Nothing below runs in this
                    // case.
                    AppsFlyerLib.getInstance().setAppInviteOneLink(FeatureFlags.getConfigValue("appsflyer", "templateId"));
                    LinkGenerator generateInviteUrl = ShareInviteHelper.generateInviteUrl(BelritoApplication.instance.getApplicationContext());
                    generateInviteUrl.addParameter("deep_link_value", product.getDeepLink());
                    generateInviteUrl.setChannel("mobile_share");
                    generateInviteUrl.generateLink(BelritoApplication.instance.getApplicationContext(), new ShareLinkResponder(product, theme5ProductDetailActivity));
                    return;
                }
                String shareUrl = "";
                // When the product has an image, the link is chosen here and the share finishes
                // asynchronously, once Glide delivers the bitmap to ShareImageTarget.
                if (imageUrl != null) {
                    String link;
                    if (isWebUrlShare()) {
                        link = product.getWebUrl();
                    } else {
                        link = product.getDeepLink();
                    }
                    // A null link leaves shareUrl at its initial value.
                    if (link != null) {
                        shareUrl = link;
                    }
                    // Loads the product image as an ARGB_8888 bitmap before sharing it
                    // ShareImageTarget receives the bitmap and completes the share with shareUrl.
                    Glide.with(theme5ProductDetailActivity).asBitmap().load(imageUrl)
                            .format(DecodeFormat.PREFER_ARGB_8888).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new ShareImageTarget(product, shareUrl, theme5ProductDetailActivity));
                    return;
                }
                String link;
                if (isWebUrlShare()) {
                    link = product.getWebUrl();
                } else {
                    link = product.getDeepLink();
                }
                if (link != null) {
                    shareUrl = link;
                }
                // Without an image, a plain-text share is sent through the system chooser, titled
                // with the tap-to-share string.
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // The text is the title, a newline and the link; for example, title "Mug" and link
                // "L" give "Mug\nL". With a null title, no text extra is added.
                if (product.getTitle() != null) {
                    shareIntent.putExtra("android.intent.extra.TEXT", product.getTitle() + "\n" + shareUrl);
                }
                shareIntent.setType("text/plain");
                intent = Intent.createChooser(shareIntent, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share));
                theme5ProductDetailActivity.startActivity(intent);
                return;
        }
    }
}
