/*
 * Handles three click kinds: kind 0 reorders a past order, kind 1 dismisses a dialog and runs a
 * delayed action, and any other kind opens a product by id. Before reordering, the reorder path
 * reports the order to each enabled tracker: the analytics TrackingEvent, Klaviyo, the marketing
 * add-to-cart call, Adjust, Branch and the per-order events. This reporting happens only when the
 * order has a non-empty total amount. After that it always replaces the app basket with the
 * order's line items that have a variant, collects their product ids, shows the adapter's progress
 * bar and fetches those products. Each per-item tracker loop opens and closes a Realm to look up
 * the stored basket product and build a name made of the title plus its options.
 */
package app.callbacks2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.playback.AdapterActionHandler;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import klaviyo.KlaviyoHelper;
import klaviyo.KlaviyoOrderTracking;
import klaviyo.KlaviyoProfile;

import org.json.JSONObject;

import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.model.Product;
import app.model.TrackingEvent;
import app.model.Variant;


import app.checkout2.AppStartup;

import app.callbacks.MultiActionRunnable;

import marketing.MarketingTracker;

import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.dialog.ShowcaseView;
import storefront.OrderData;
import graphql.query.StringValue;

public final class ReorderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * payload is an OrderData.Order for kind 0, a Runnable for kind 1 and a Product otherwise.
     */
    public final Object payload;

    public ReorderClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                OrderShopifyAdapter owner = (OrderShopifyAdapter)this.owner;
                OrderData.Order order = (OrderData.Order)this.payload;
                Objects.requireNonNull(owner);
                // Tracking runs only when the order has a total price with a non-empty amount; the
                // basket rebuild after this block runs in every case.
                if (!(order.getTotalPrice() == null || TextUtils.isEmpty(order.getTotalPrice().getAmount()))) {
                    Objects.requireNonNull(app.dialog.EventTracker.getInstance());
                    if (!(order.getTotalPrice() == null || order.getTotalPrice().getAmount() == null)) {
                        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                        // parseFloat throws NumberFormatException on a non-numeric amount, which
                        // ends the click before the basket is touched; e.g. "49.90" becomes 49.9
                        // as the event value.
                        Float total = Float.parseFloat(order.getTotalPrice().getAmount());
                        if (total == null) {
                            total = Float.valueOf(0.0f);
                        }
                        // The tracker's own TrackingEvent object is filled in field by field and
                        // then passed to send, instead of building a new event.
                        TrackingEvent trackingEvent = tracker.trackingEvent;
                        Objects.requireNonNull(trackingEvent);
                        trackingEvent.action = TrackingEvent.Action.ORDER_REORDER.toString();
                        trackingEvent.category = TrackingEvent.Category.ORDER.toString();
                        trackingEvent.value = total;
                        trackingEvent.platform = "ANDROID";
                        tracker.send(trackingEvent);
                    }
                    // With Klaviyo enabled, a "Reorder Clicked" event is built from the order
                    // (tagged "reOrder") and a fresh KlaviyoProfile, then posted to the client
                    // events endpoint.
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        JSONObject body = KlaviyoHelper.buildEvent("Reorder Clicked",
                                KlaviyoHelper.toJson(new KlaviyoOrderTracking(order, "reOrder")),
                                KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new KlaviyoProfile())));
                        KlaviyoHelper.post("https://a.klaviyo.com/client/events/?company_id=", body);
                    }
                    Objects.requireNonNull(AnalyticsTracker.getInstance());
                    if (FeatureFlags.isCartTrackingActive()) {
                        // Each line item with a variant is reported to MarketingTracker as an
                        // add-to-cart with origin "reOrder"; items without a variant are skipped.
                        Iterator it = order.getLineItems().getEdges().iterator();
                        while (it.hasNext()) {
                            OrderData.OrderLineItemNode lineItem = ((OrderData.OrderLineItem)it.next()).getNode();
                            if (lineItem.getVariant() != null) {
                                // A Realm is opened for each item only to find the stored basket
                                // product for the variant id, and it is closed once the name is
                                // built.
                                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                                BasketProduct basketProduct = AppSettings.findBasketProduct(
                                        realm, lineItem.getVariant().getId().value);
                                String title = lineItem.getTitle();
                                // The name is the line title followed by "-" and each selected
                                // option value, e.g. "Shirt" with options M and Red gives
                                // "Shirt-M-Red"; when no basket product is stored it is just the
                                // title.
                                StringBuilder sb = new StringBuilder();
                                sb.append(title);
                                if (basketProduct != null) {
                                    Iterator<Variant> it2 =
                                            basketProduct.getSelectedOptions().iterator();
                                    while (it2.hasNext()) {
                                        Variant option = it2.next();
                                        sb.append("-");
                                        sb.append(option.getValue());
                                    }
                                }
                                realm.close();
                                String productId = lineItem.getVariant().getId().value;
                                Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                                // hasSalePrice is false when there is no compare-at price or when
                                // it parses to 0 (e.g. "0.00"); for "59.90" it is true, and that
                                // value is passed as the sale price.
                                Boolean hasSalePrice =
                                        lineItem.getVariant().getCompareAtPrice() == null ||
                                                AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) ==
                                                        0.0f ? Boolean.valueOf(
                                                false) : Boolean.valueOf(true);
                                // The price is rounded to a whole number, e.g. an original total
                                // of 19.60 is sent as 20; the basket id is read here, before the
                                // basket is cleared further down.
                                MarketingTracker.get().trackAddToCart(productId, sb.toString(),
                                        lineItem.getQuantity(),
                                        Math.round(price.floatValue()),
                                        hasSalePrice.booleanValue() ?
                                                Double.valueOf(AppUtils.toFloat(
                                                        lineItem.getVariant().getCompareAtPrice().getAmount())) : null,
                                        order.getCurrencyCode().toString(), "reOrder",
                                        BelritoApplication.instance.getBasketId(), null);
                            }
                        }
                    }
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(analyticsTracker);
                    // Adjust reporting needs both the flag and loaded tokens; the event token is
                    // the one stored under "order_reordered".
                    if (FeatureFlags.isAdjustEnabled() && analyticsTracker.adjustTokens != null) {
                        // A single AdjustEvent is shared by the loop: each item adds its values
                        // under the same parameter keys, and trackEvent is called once for each
                        // item that has a variant.
                        AdjustEvent adjustEvent =
                                new AdjustEvent(analyticsTracker.adjustTokens.get("order_reordered"));
                        Iterator it3 = order.getLineItems().getEdges().iterator
                                ();
                        while (it3.hasNext()) {
                            OrderData.OrderLineItemNode lineItem =
                                    ((OrderData.OrderLineItem)it3.next()).getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                            BasketProduct basketProduct =
                                    AppSettings.findBasketProduct(realm,
                                            lineItem.getVariant().getId().value);
                            String title = lineItem.getTitle();
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(title);
                            if (basketProduct != null) {
                                Iterator<Variant> it4 =
                                        basketProduct.getSelectedOptions().iterator();
                                while (it4.hasNext()) {
                                    Variant option = it4.next();
                                    sb2.append("-");
                                    sb2.append(option.getValue());
                                }
                            }
                            realm.close();
                            String productId = lineItem.getVariant().getId().value;
                            Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                            Boolean hasSalePrice =
                                    lineItem.getVariant().getCompareAtPrice() == null ||
                                            AppUtils.toFloat(lineItem.getVariant().getCompareAtPrice().getAmount()) ==
                                                    0.0f ? Boolean.valueOf(
                                            false) : Boolean.valueOf(true);
                            adjustEvent.addCallbackParameter("productId", productId);
                            adjustEvent.addPartnerParameter("productId", productId);
                            String variantName = sb2.toString();
                            adjustEvent.addCallbackParameter("variantName", variantName);
                            adjustEvent.addPartnerParameter("variantName", variantName);
                            String quantity =
                                    String.valueOf(lineItem.getQuantity());
                            adjustEvent.addCallbackParameter("quantity",
                                    quantity);
                            adjustEvent.addPartnerParameter("quantity",
                                    quantity);
                            // Rounding and then widening to double gives text such as "20.0" for a
                            // price of 19.60.
                            String priceText =
                                    String.valueOf((double) Math.round(price.floatValue()));
                            adjustEvent.addCallbackParameter("price", priceText);
                            adjustEvent.addPartnerParameter("price",
                                    priceText);
                            // Without a sale price, String.valueOf receives a null Double and the
                            // parameter becomes the text "null".
                            String salePrice =
                                    String.valueOf(hasSalePrice.booleanValue() ?
                                            Double.valueOf(AppUtils.toFloat(
                                                    lineItem.getVariant().getCompareAtPrice().getAmount())) : null);
                            adjustEvent.addCallbackParameter("salePrice",
                                    salePrice);
                            adjustEvent.addPartnerParameter("salePrice",
                                    salePrice);
                            String currency = order.getCurrencyCode().toString();
                            adjustEvent.addCallbackParameter("currency", currency);
                            adjustEvent.addPartnerParameter("currency", currency);
                            adjustEvent.addCallbackParameter("origin", "reOrder");
                            adjustEvent.addPartnerParameter("origin",
                                    "reOrder");
                            String basketId = BelritoApplication.instance.getBasketId();
                            adjustEvent.addCallbackParameter("basketId", basketId);
                            adjustEvent.addPartnerParameter("basketId", basketId);
                            Adjust.trackEvent(adjustEvent);
                        }
                    }
                    Objects.requireNonNull(AnalyticsTracker.getInstance());
                    if (FeatureFlags.isBranchEnabled()) {
                        // A single BranchUniversalObject is reconfigured for each item, and a
                        // separate INITIATE_PURCHASE event is logged for each item that has a
                        // variant.
                        BranchUniversalObject branchUniversalObject =
                                new BranchUniversalObject();
                        Iterator it5 = order.getLineItems().getEdges().iterator
                                ();
                        while (it5.hasNext()) {
                            OrderData.OrderLineItemNode lineItem =
                                    ((OrderData.OrderLineItem)it5.next()).getNode();
                            if (lineItem.getVariant() == null) {
                                continue;
                            }
                            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                            BasketProduct basketProduct =
                                    AppSettings.findBasketProduct(realm,
                                            lineItem.getVariant().getId().value);
                            String title = lineItem.getTitle();
                            StringBuilder sb4 = new StringBuilder();
                            sb4.append(title);
                            if (basketProduct != null) {
                                Iterator<Variant> it6 =
                                        basketProduct.getSelectedOptions().iterator();
                                while (it6.hasNext()) {
                                    Variant option = it6.next();
                                    sb4.append("-");
                                    sb4.append(option.getValue());
                                }
                            }
                            String productId = lineItem.getVariant().getId().value;
                            Float price = AppUtils.toFloat(lineItem.getOriginalTotalPrice().getAmount());
                            if (lineItem.getVariant().getCompareAtPrice() != null) {
                                AppUtils.toFloat(
                                        lineItem.getVariant().getCompareAtPrice().getAmount());
                            }
                            branchUniversalObject.setTitle("order_reorder");
                            branchUniversalObject.setCanonicalIdentifier(productId);
                            BranchUniversalObject.CONTENT_INDEX_MODE indexMode =
                                    BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
                            branchUniversalObject.setContentIndexingMode(indexMode);
                            branchUniversalObject.setLocalIndexMode(indexMode);
                            ContentMetadata contentMetadata =
                                    new ContentMetadata();
                            // The parent product id comes from the stored basket product when one
                            // exists, and from the variant's product otherwise; the Realm is
                            // closed only after this last read of basketProduct.
                            String parentProductId = basketProduct != null ?
                                    basketProduct.getProductId() :
                                    AppUtils.idToString(lineItem.getVariant().getProduct().getId());
                            realm.close();
                            contentMetadata.addCustomMetadata("productId", parentProductId);
                            contentMetadata.addCustomMetadata("origin", "reOrder");
                            contentMetadata.setContentSchema(
                                    BranchContentSchema.COMMERCE_PRODUCT);
                            contentMetadata.setQuantity(
                                    (double)lineItem.getQuantity().intValue());
                            contentMetadata.setProductVariant(sb4.toString());
                            Double d = (double)Math.round(price.floatValue());
                            // CurrencyType.valueOf needs the order's currency code to match a
                            // constant name exactly, otherwise it throws IllegalArgumentException.
                            CurrencyType currency =
                                    CurrencyType.valueOf(order.getCurrencyCode().toString());
                            contentMetadata.setPrice(d, currency);
                            branchUniversalObject.setContentMetadata(contentMetadata);
                            BranchEvent requestBuilder =
                                    new BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE);
                            BranchUniversalObject[] branchUniversalObjectArr =
                                    {branchUniversalObject};
                            requestBuilder.addContentItems(
                                    branchUniversalObjectArr);
                            String basketId = BelritoApplication.instance.getBasketId();
                            // The current basket id is used as the transaction id, and the event
                            // currency comes from the country settings, not from the order.
                            requestBuilder.setTransactionID(
                                    basketId);
                            requestBuilder.setDescription("order_created");
                            requestBuilder.setCurrency(
                                    CurrencyType.valueOf(BelritoApplication.instance.getCountrySettings().code));
                            requestBuilder.logEvent(
                                    BelritoApplication.instance.getApplicationContext());
                        }
                    }
                    // The three order-level events are sent only when the order has an id.
                    if (order.getId() != null) {
                        String orderId = order.getId().value;
                        // Strip the query part from the order id
                        if (!(orderId == null ||
                                !orderId.contains("?"))) {
                            // Only the text before the first "?" is kept, e.g. "abc?key=1" becomes
                            // "abc"; ids without "?" pass through unchanged.
                            orderId =
                                    orderId.split("\\?")[0];
                        }
                        AnalyticsTracker.getInstance().trackOrderEvent(orderId,
                                "order_reorder");
                        AnalyticsTracker.getInstance().trackOrderEventAdjust(orderId,
                                "order_reorder");
                        AnalyticsTracker.getInstance().trackOrderEventBranch(orderId,
                                "order_reorder");
                    }
                }
                // Put the order's items back into the basket and load their products
                List<OrderData.OrderLineItem> lineItems = order.getLineItems().getEdges();
                // Holds one parent product id per line with a variant, so two variants of the same
                // product add that id twice.
                ArrayList<StringValue> productIds = new ArrayList<>();
                // The basket is emptied before it is refilled, so a reorder replaces the current
                // basket contents instead of merging with them.
                BelritoApplication.instance.clearBasket();
                for (OrderData.OrderLineItem orderLineItem :
                        lineItems) {
                    if (orderLineItem.getNode().getVariant() != null) {
                        productIds.add(new StringValue(app.dialog.AppUtils.idToString(
                                orderLineItem.getNode().getVariant().getProduct().getId())));
                        String variantId =
                                orderLineItem.getNode().getVariant().getId().value
                                        ;
                        // Variant ids are normalized and then added with the line's quantity;
                        // lines without a variant are neither added nor fetched.
                        BelritoApplication.instance.addToBasket(AppUtils.normalizeId(variantId),
                                orderLineItem.getNode().getQuantity
                                        ());
                    }
                }
                // 0 is View.VISIBLE, so the progress bar shows while the products load.
                owner.progressBar.setVisibility(0);
                // The fetch result goes to a new AdapterActionHandler built around this adapter.
                AppStartup.fetchProductsByIds(new AdapterActionHandler(owner), productIds);
                break;
            case 1:
                DialogHelper dialogHelper = (DialogHelper)this.owner;
                Runnable runnable = (Runnable)this.payload;
                dialogHelper.dialogBuilder.dialog.dismiss();
                // This branch posts on a new Handler tied to the calling thread's Looper, and
                // wraps the runnable in MultiActionRunnable with kind 3, 500 ms after the dismiss.
                new Handler().postDelayed(new MultiActionRunnable(runnable, 3), 500L);
                break;
            default:
                ShowcaseView orderActions = (ShowcaseView)this.owner;
                Product productDetail = (Product)this.payload;
                Objects.requireNonNull(orderActions);
                // Only the product id is passed here, whereas the other listeners' product
                // branches pass the id, handle and title.
                orderActions.showDetailById(productDetail.getId());
                break;
        }
    }
}
