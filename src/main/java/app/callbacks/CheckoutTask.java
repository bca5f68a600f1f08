/*
 * Resumes the basket screen after checkout validation returns. When validation succeeds with
 * results, it shows an out-of-stock dialog whose button runs a CallbackAction with the results. In
 * every other case it locks the checkout buttons and reports a checkout start to each enabled
 * analytics provider. These are the shared tracker event, Klaviyo, AppsFlyer, Firebase and Adjust,
 * each gated by its feature flag. It then either links the logged-in customer to the checkout
 * before continuing, or starts the checkout straight away for guests.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import app.model.FirebaseItem;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.actions.CallbackAction;
import app.checkout2.CheckoutApi;
import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DismissAndRunListener;
import app.dialog.DialogHelper;
import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.model.Product;
import app.model.TrackingEvent;
import app.model.UserProfile;
import app.model.Variant;
import com.belrito.R;
import storefront.OrderData;
import app.util.BasketHelper;
import klaviyo.KlaviyoHelper;
import klaviyo.KlaviyoOrder;

public final class CheckoutTask implements Runnable {
    /**
     * host owns the basket activity whose progress bar, buttons and total price are read and
     * changed here.
     */
    public final CommonBasketActivity.CheckoutValidationCallback host;
    public final Object[] results;
    public final boolean success;
    public final boolean webCheckout;

    public CheckoutTask(CommonBasketActivity.CheckoutValidationCallback host, boolean success, Object[] results, boolean webCheckout) {
        this.host = host;
        this.success = success;
        this.results = results;
        this.webCheckout = webCheckout;
    }

    @Override
    public void run() {
        CommonBasketActivity.CheckoutValidationCallback host = this.host;
        boolean success = this.success;
        Object[] results = this.results;
        boolean webCheckout = this.webCheckout;
        // The spinner is hidden first so both branches begin with it off; the logged-in path turns
        // it back on later.
        host.activity.progressBar.setVisibility(View.GONE);

        // Success with a non-empty results array means some basket lines need attention, so the
        // user gets a dialog instead of proceeding. An empty or failed result goes on to checkout.
        if (success && results != null && results.length > 0) {
            String checkoutProductsInfo = "";
            // results[0] must be a map keyed by variant id; it is cast without checking.
            for (String variantId : ((HashMap<String, String>) results[0]).keySet()) {
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                BasketProduct basketProduct = AppSettings.findBasketProduct(realm, variantId);

                String options = "";
                if (basketProduct != null) {
                    options = basketProduct.getProductTitle();
                    for (Variant variant : basketProduct.getSelectedOptions()) {
                        options += "/" + variant.getValue();
                    }
                }
                realm.close();

                checkoutProductsInfo += options + " : " + BelritoApplication.instance.getBasket().get(variantId)
                        + " -> " + ((HashMap<String, Object>) results[0]).get(variantId) + "\n";
            }

            CommonBasketActivity activity = host.activity;
            DialogHelper dialogHelper = new DialogHelper(activity);
            // Action code 1 tells CallbackAction which handler to run with host and results when
            // the user confirms.
            CallbackAction onConfirm = new CallbackAction(host, results, 1);
            dialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(activity,
                    BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_title).toUpperCase(),
                    BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_content), null, null,
                    R.drawable.stockalert, -1);
            // The dialog is shown before its fonts and action button are styled, and all styling
            // goes through the same builder instance.
            dialogHelper.dialogBuilder.show();
            DialogHelper.applyDialogFonts(dialogHelper.dialogBuilder, dialogHelper.context);
            dialogHelper.dialogBuilder.getActionButton().setAllCaps(true);
            dialogHelper.dialogBuilder.getActionButton().setText(BelritoApplication.instance.getResources().getString(R.string.basket_out_of_stock_button));
            DialogHelper.applySecondaryButtonStyle(dialogHelper.context, dialogHelper.dialogBuilder.getActionButton());
            dialogHelper.dialogBuilder.getActionButton().setVisibility(View.VISIBLE);
            // DismissAndRunListener closes the dialog and runs onConfirm, so confirming both
            // dismisses and acts.
            dialogHelper.dialogBuilder.getActionButton().setOnClickListener(new DismissAndRunListener(dialogHelper, onConfirm));
        } else {
            // Both checkout buttons are disabled so neither can start a second checkout while this
            // one continues.
            host.activity.checkoutButton.setEnabled(false);
            host.activity.secondaryCheckoutButton.setEnabled(false);

            // The label separates the two flows in analytics, for example Web_Checkout when the
            // web checkout was chosen.
            String checkoutType = webCheckout ? "Web_Checkout" : "Native";
            float total = (float) host.activity.totalPrice;
            OrderData.CartSession checkout = BelritoApplication.instance.checkout;
            // Report the checkout start to every enabled analytics provider
            if (checkout != null) {
                // Analytics run only when a cart session exists; the checkout itself still starts
                // below even if checkout is null.
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                Float value = total;
                // The tracker's shared event is reused, so every field is assigned again here.
                TrackingEvent event = tracker.trackingEvent;
                event.action = TrackingEvent.Action.CHECKOUT_TYPE.toString();
                event.category = TrackingEvent.Category.BASKET.toString();
                event.label = checkoutType;
                event.value = value == null ? Float.valueOf(0.0F) : value;
                tracker.send(event);
                if (FeatureFlags.isKlaviyoEnabled()) {
                    MiscUtils.sendJsonEvent("Checkout Created", KlaviyoHelper.toJson(new KlaviyoOrder(checkout)),
                            "https://a.klaviyo.com/client/events/?company_id=");
                }
                AnalyticsTracker.getInstance().logCheckoutStarted(checkoutType);
                if (FeatureFlags.isAppsFlyerEnabled()) {
                    // The price and currency keys are added only when the cart session has a total
                    // price; the other keys are always sent.
                    HashMap<String, Object> map = new HashMap<>();
                    if (checkout.getTotalPrice() != null) {
                        map.put("af_price", checkout.getTotalPrice().getAmount());
                        map.put("af_currency", checkout.getTotalPrice().getCurrencyCode().toString());
                    }
                    ArrayList<Object> contentIds = new ArrayList<>();
                    ArrayList<Object> contentTypes = new ArrayList<>();
                    int totalQuantity = 0;
                    // Quantities are summed over the basket while product ids and types are
                    // de-duplicated. For example, a basket {v1:2, v2:1} where both variants belong
                    // to product P gives af_content_id [P] and af_quantity 3.
                    Iterator iterator = BasketHelper.basketKeyIterator(BelritoApplication.instance);
                    while (iterator.hasNext()) {
                        String variantId = (String) iterator.next();
                        totalQuantity += ((Integer) BelritoApplication.instance.getBasket().get(variantId)).intValue();
                        Product product = AppSettings.findProduct(variantId);
                        // Variants without a stored product still add to the quantity but add no
                        // id or type.
                        if (product != null) {
                            if (product.getProductType() != null && !contentTypes.contains(product.getProductType())) {
                                contentTypes.add(product.getProductType());
                            }
                            if (!contentIds.contains(product.getId())) {
                                contentIds.add(product.getId());
                            }
                        }
                    }
                    map.put("af_content_id", contentIds);
                    map.put("af_content_type", contentTypes);
                    map.put("af_quantity", totalQuantity);
                    AppsFlyerLib.getInstance()
                            .logEvent(BelritoApplication.instance.getApplicationContext(), "af_initiated_checkout", map);
                }
                AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
                if (FeatureFlags.isFirebaseEnabled()) {
                    Bundle bundle = new Bundle();
                    // Unlike the AppsFlyer block, this reads getTotalPrice() without a null check.
                    bundle.putString("currency", checkout.getCurrencyCode().toString());
                    bundle.putDouble("value", AppUtils.toDouble(checkout.getTotalPrice().getAmount()));
                    Set<String> discountCodes = BelritoApplication.instance.appliedDiscountCodes;
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        bundle.putString("coupon", BelritoApplication.instance.appliedDiscountCodes.toString());
                    }
                    // One item is built per checkout line. A line missing its node, variant or
                    // product still adds an empty item, so the items array keeps the line count.
                    ArrayList<FirebaseItem> items = new ArrayList<>();
                    Iterator iterator = SchedulerFactory.cartItemIterator(checkout);
                    while (iterator.hasNext()) {
                        OrderData.CheckoutLineItemEdge edge = (OrderData.CheckoutLineItemEdge) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (edge.getNode() != null && edge.getNode().getVariant() != null && edge.getNode().getVariant().getProduct() != null) {
                            // Firebase items use the product id, not the line item id.
                            item.id = edge.getNode().getVariant().getProduct().getId().value;
                            item.name = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = AppUtils.toDouble(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    // Each item becomes a Parcelable bundle through createItemBundle, because
                    // Firebase takes the item list as a Parcelable array.
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = firebaseTracker.createItemBundle(items.get(index).id, items.get(index).name,
                                items.get(index).quantity, items.get(index).price);
                    }
                    bundle.putParcelableArray("items", parcelables);
                    firebaseTracker.firebaseAnalytics.logEvent("begin_checkout", bundle);
                }
                AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
                // Adjust needs the token map; the event token is looked up under the checkout_type
                // key.
                if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                    AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("checkout_type"));
                    String currency = checkout.getCurrencyCode().toString();
                    // Every Adjust field is added as both a callback parameter and a partner
                    // parameter with the same value.
                    adjustEvent.addCallbackParameter("currency", currency);
                    adjustEvent.addPartnerParameter("currency", currency);
                    String totalValue = String.valueOf(AppUtils.toDouble(checkout.getTotalPrice().getAmount()));
                    adjustEvent.addCallbackParameter("value", totalValue);
                    adjustEvent.addPartnerParameter("value", totalValue);
                    Set<String> discountCodes = BelritoApplication.instance.appliedDiscountCodes;
                    if (discountCodes != null && !discountCodes.isEmpty()) {
                        String coupon = BelritoApplication.instance.appliedDiscountCodes.toString();
                        adjustEvent.addCallbackParameter("coupon", coupon);
                        adjustEvent.addPartnerParameter("coupon", coupon);
                    }
                    ArrayList<FirebaseItem> items = new ArrayList<>();
                    Iterator iterator = SchedulerFactory.cartItemIterator(checkout);
                    while (iterator.hasNext()) {
                        OrderData.CheckoutLineItemEdge edge = (OrderData.CheckoutLineItemEdge) iterator.next();
                        FirebaseItem item = new FirebaseItem();
                        if (edge.getNode() != null) {
                            // Adjust items use the checkout line item's own id, unlike the product
                            // id used for Firebase above.
                            item.id = edge.getNode().getId().value;
                            item.name = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = AppUtils.toDouble(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                    Parcelable[] parcelables = new Parcelable[items.size()];
                    for (int index = 0; index < items.size(); index++) {
                        parcelables[index] = adjustTracker.createItemBundle(items.get(index).id, items.get(index).name,
                                items.get(index).quantity, items.get(index).price);
                    }
                    // Adjust parameters are strings, so the item bundles are sent as their
                    // Arrays.toString text.
                    String itemsText = Arrays.toString(parcelables);
                    adjustEvent.addCallbackParameter("items", itemsText);
                    adjustEvent.addPartnerParameter("items", itemsText);
                    Adjust.trackEvent(adjustEvent);
                }
            }

            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            UserProfile userProfile = AppSettings.getUser(realm);
            // An empty token means a guest; a null access token is also treated as empty.
            String customerToken = "";
            if (userProfile != null) {
                if (userProfile.getAccessToken() != null) {
                    customerToken = userProfile.getAccessToken();
                }
            }
            // The token String is copied before the Realm closes, so it stays readable afterwards.
            realm.close();

            // A logged-in customer is linked to the checkout first, with the spinner showing;
            // UiThreadCallback carries host and webCheckout so the flow can resume. Guests go
            // straight to startCheckout.
            if (!TextUtils.isEmpty(customerToken)) {
                host.activity.progressBar.setVisibility(View.VISIBLE);
                CheckoutApi.associateCustomerWithCheckout(new UiThreadCallback(host, webCheckout));
            } else {
                CommonBasketActivity.startCheckout(host.activity, webCheckout);
            }
        }
    }
}
