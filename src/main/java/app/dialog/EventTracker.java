/*
 * Sends each user action the app reports to several analytics and marketing services at once. Most
 * methods first write action, category, label and value onto the single TrackingEvent held by the
 * AnalyticsTracker singleton and send it. Then, for each service whose FeatureFlags switch is on,
 * they build that service's own payload: a Firebase or Facebook bundle, an AppsFlyer map, an
 * Adjust event, a Branch event, a marketing tracker map or Klaviyo JSON. Per-call data comes from
 * the arguments and from application-wide state: the current checkout, the basket, push ids and
 * shared preferences. Every method returns void and reports nothing back to its caller.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.belrito.BelritoApplication;
import app.model.FirebaseItem;

import storefront.OrderData;

import events.SearchLogger;

import helpers.AppHelpers;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;

import klaviyo.KlaviyoAccount;
import klaviyo.KlaviyoAddress;
import klaviyo.KlaviyoBasketProduct;
import klaviyo.KlaviyoHelper;
import klaviyo.KlaviyoOrder;
import klaviyo.KlaviyoOrderTracking;
import klaviyo.KlaviyoPage;
import klaviyo.KlaviyoProfile;
import klaviyo.KlaviyoPushNotification;
import klaviyo.KlaviyoQuickAction;
import klaviyo.KlaviyoSearch;

import marketing.MarketingTracker;

import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.model.MenuItem;
import app.model.Page;
import app.model.Product;
import app.model.TrackingEvent;

import util.BranchEventFactory;
import app.callbacks.BundleHelper;
import app.callbacks.MiscUtils;
import app.callbacks.SchedulerFactory;
import app.util.BasketHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-event state of its own. Everything a method sends is read from its arguments, from
 * the application object or from the AnalyticsTracker singleton at the moment of the call.
 */
public class EventTracker {
    /**
     * Public and mutable. getInstance fills it on first use, but any other code can also assign or
     * clear it.
     */
    public static EventTracker instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, unless
     * something reassigns the public field. There is no lock around the null check and assignment.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * The internal event needs a non-empty product id, but the Klaviyo and marketing blocks below
     * run even when the id is null or empty.
     */
    public void trackAbandonedPushOpened(String productId) {
        if (!TextUtils.isEmpty(productId)) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            TrackingEvent event = tracker.trackingEvent;
            // All four fields are overwritten because the TrackingEvent object is shared and
            // reused by every method. For example, trackPushPermission leaves a float in value,
            // and only this null reset keeps that number off the abandoned-cart event.
            event.action = TrackingEvent.Action.ABANDON_CART_OPENED.toString();
            event.category = TrackingEvent.Category.NOTIFICATION.toString();
            event.label = productId;
            event.value = null;
            tracker.send(event);
        }

        // Sends the event name with the object from EmptyEventProperties.a() as its properties.
        // The product id is not part of the Klaviyo payload.
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent(
                    "Abandoned Push Notification Opened",
                    EmptyEventProperties.a(),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }
        if (FeatureFlags.isShopneyEventsEnabled()) {
            HashMap<String, Object> properties = MiscUtils.mapOf(
                    "source", "shopneyPush",
                    "action", "opened");
            // The type separates this push from the "regular" push in trackPushNotificationOpened
            // and the "welcome" push in trackWelcomePushOpened, which all share the same source
            // and action.
            properties.put("type", "abandoned");
            // The stored id is read under the key "abondonedId" with an empty-string default, and
            // it is put into the map even when empty. trackWelcomePushOpened, by contrast, leaves
            // out an empty push id.
            properties.put("pushId", BelritoApplication.instance.preferences.getString("abondonedId", ""));
            if (!TextUtils.isEmpty(BelritoApplication.instance.getBasketId())) {
                properties.put("basketId", BelritoApplication.instance.getBasketId());
            }
            // attach is handed the same map before send, so whatever attach puts into the map goes
            // out with this event.
            MarketingTracker.attach(properties);
            MarketingTracker.get().send("shopneyPush", properties);
        }
    }

    /**
     * Returns before sending anything when basketProduct is null. The per-service block needs a
     * non-empty product title, while the basket event and AppsFlyer always run. product is
     * dereferenced on both paths, so callers must pass a non-null product.
     */
    public void trackAddToCart(Product product, BasketProduct basketProduct, int quantity, String category) {
        if (basketProduct == null)
            return;
        String variant = basketProduct.getVariantTitle();
        String sku = basketProduct.getVariantId();
        if (!TextUtils.isEmpty(basketProduct.getProductTitle())) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            String productId = product.getId();
            // Title and variant are joined with no separator: "Shirt" and "Red" give "ShirtRed".
            // String.format writes a null variant as the text "null".
            String itemName = String.format("%s%s", basketProduct.getProductTitle(), variant);
            Double price = basketProduct.getPrice();
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                // The 0.0 replacement only affects the Firebase payload. The Facebook block below
                // reads the price from the basket product again and applies its own null check.
                if (price == null) {
                    price = 0.0;
                }
                bundle.putString("currency", BelritoApplication.instance.getCountrySettings().code);
                bundle.putDouble("value", price);
                List<FirebaseItem> items = new ArrayList<>();
                FirebaseItem item = new FirebaseItem();
                item.id = productId;
                item.quantity = quantity;
                item.name = itemName;
                item.price = price;
                items.add(item);
                // Firebase takes its items as an array of Parcelable bundles. The one-item list is
                // therefore turned into bundles through createItemBundle, which receives id, name,
                // quantity and price in that order.
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = tracker.createItemBundle(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                tracker.firebaseAnalytics.logEvent("add_to_cart", bundle);
            }
            // The three calls receive the same basket product, quantity and category. What each of
            // them sends, and to which service, is decided inside AnalyticsTracker.
            AnalyticsTracker.getInstance().trackAddToCart(basketProduct, quantity, category);
            AnalyticsTracker.getInstance().logAddToCart(basketProduct, quantity, category);
            AnalyticsTracker.getInstance().reportAddToCart(basketProduct, quantity, category);

            AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
            String description = String.format("%s%s", basketProduct.getProductTitle(), variant);
            String currency = basketProduct.getCurrency();
            Double facebookPrice = basketProduct.getPrice();
            // String.format never returns null, so description always passes its check. Whether
            // the Facebook event is sent depends on the flag, a non-empty Facebook app id, and
            // non-null sku and currency.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())
                    && description != null && sku != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", sku);
                bundle.putString("fb_currency", currency);
                bundle.putString("fb_description", description);
                // A missing price is reported as 0.0. The boxed value is then unboxed for the
                // logEvent overload that takes a double value and a parameter bundle.
                Double value = facebookPrice == null ? Double.valueOf(0.0) : facebookPrice;
                com.facebook.appevents.AppEventsLogger facebookLogger = facebookTracker.facebookLogger;
                double doubleValue = value;
                facebookLogger.logEvent("fb_mobile_add_to_cart", doubleValue, bundle);
            }

            // The basket product's own id, not the catalogue product id, goes to Klaviyo as the
            // basket item id. The variant title is set on the Klaviyo product alongside it.
            String basketId = basketProduct.getId();
            if (FeatureFlags.isKlaviyoEnabled()) {
                KlaviyoBasketProduct klaviyoProduct = new KlaviyoBasketProduct(product);
                klaviyoProduct.setVariantTitle(variant);
                klaviyoProduct.setBasketItemId(basketId);
                MiscUtils.sendJsonEvent(
                        "Added To Cart",
                        KlaviyoHelper.toJson(klaviyoProduct),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
        }
        // This basket event is sent for every non-null basket product, including ones with an
        // empty title. Its label is the basket item id, so it can be matched with the Klaviyo
        // basket item id above.
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        String basketItemId = basketProduct.getId();
        TrackingEvent event = tracker.trackingEvent;
        event.action = TrackingEvent.Action.ADD_BASKET.toString();
        event.category = TrackingEvent.Category.BASKET.toString();
        event.label = basketItemId;
        event.value = null;
        tracker.send(event);

        // The quantity is boxed from a primitive int, so it is never null. As a result,
        // af_quantity is always present in the AppsFlyer map.
        Integer boxedQuantity = quantity;
        if (FeatureFlags.isAppsFlyerEnabled()) {
            // Keys are added only when their value is present, so AppsFlyer never receives null
            // entries. af_content carries the variant title and af_content_id carries the basket
            // product id.
            HashMap<String, Object> map = new HashMap<>();
            if (basketProduct.getPrice() != null) {
                map.put("af_price", basketProduct.getPrice());
            }
            if (basketProduct.getCurrency() != null) {
                map.put("af_currency", basketProduct.getCurrency());
            }
            if (!TextUtils.isEmpty(variant)) {
                map.put("af_content", variant);
            }
            if (basketProduct.getId() != null) {
                map.put("af_content_id", basketProduct.getId());
            }
            if (product.getProductType() != null) {
                map.put("af_content_type", product.getProductType());
            }
            if (boxedQuantity != null) {
                map.put("af_quantity", boxedQuantity);
            }
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_cart", map);
        }
    }

    /**
     * Sends only to Klaviyo and sends no internal event. A caller that also wants the internal
     * address event has to call trackAddressCreated as well.
     */
    public void trackAddressCreatedKlaviyo(OrderData.CustomerInfo customerInfo) {
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent("Address Created", KlaviyoHelper.toJson(new KlaviyoAddress(customerInfo)),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }
    }


    /**
     * The label is always the fixed text "ANDROID", not the address. The address id only reaches
     * the user event, and only when it is non-empty. TextUtils.isEmpty already counts null as
     * empty.
     */
    public void trackAddressCreated( @Nullable String addressId) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        // The same enum value names both the internal event and the user event, so the two reports
        // stay consistent.
        TrackingEvent.Action action = TrackingEvent.Action.ADDRESS_CREATED;
        event.action = action.toString();
        event.category = TrackingEvent.Category.CHECKOUT.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);
            if (addressId != null && !TextUtils.isEmpty(addressId)) {
                AnalyticsTracker.getInstance().trackUserEvent(addressId, action.toString());
            }
    }

    /**
     * Same flow as trackAddressCreated with the ADDRESS_EDITED action. The internal event always
     * goes out, and the user event needs a non-empty address id.
     */
    public void trackAddressEdited(String addressId) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        TrackingEvent.Action action = TrackingEvent.Action.ADDRESS_EDITED;
        event.action = action.toString();
        event.category = TrackingEvent.Category.CHECKOUT.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);
            if (addressId != null && !TextUtils.isEmpty(addressId)) {
                AnalyticsTracker.getInstance().trackUserEvent(addressId, action.toString());
            }
    }

    /**
     * The direction is read from product.isFavourite(), so the caller must update the favourite
     * flag before calling. Passing a product whose flag has not been updated yet reports the
     * opposite action. A null product sends nothing.
     */
    public void updateWishlist(Product product) {
        if(product == null) return;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        boolean favourite = product.isFavourite();
        String title = product.getTitle();
        // Both branches label the internal event with the product title and differ only in the
        // FAVOURITE or UNFAVOURITE action.
        if (favourite) {
            TrackingEvent event = tracker.trackingEvent;
            event.action = TrackingEvent.Action.FAVOURITE.toString();
            event.category = TrackingEvent.Category.PRODUCT.toString();
            event.label = title;
            event.value = null;
            tracker.send(event);
        } else {
            TrackingEvent event = tracker.trackingEvent;
            event.action = TrackingEvent.Action.UNFAVOURITE.toString();
            event.category = TrackingEvent.Category.PRODUCT.toString();
            event.label = title;
            event.value = null;
            tracker.send(event);
        }
        // The added path reports to AnalyticsTracker's action log and favourite tracking, then to
        // Branch, Facebook, AppsFlyer and Firebase, each behind its own flag.
        if (product.isFavourite()) {
            AnalyticsTracker.getInstance().logAction(product.getId(), "add_to_wishlist");
            AnalyticsTracker.getInstance().trackFavourite(product.getId());
            String productId = product.getId();
            if (FeatureFlags.isBranchEnabled()) {
                // The Branch content item is keyed by product id and marked public for both
                // indexing modes. The id is also carried as custom metadata and as an event
                // property, next to entity "product".
                BranchUniversalObject object = new BranchUniversalObject();
                object.setCanonicalIdentifier(productId);
                object.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                ContentMetadata metadata = new ContentMetadata();
                metadata.addCustomMetadata("productId", productId);
                object.setContentMetadata(metadata);
                BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST);
                BranchUniversalObject[] objects = {object};
                branchEvent.addContentItems(objects);
                branchEvent.addCustomDataProperty("entity", "product");
                branchEvent.addCustomDataProperty("id", productId);
                branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }

            AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
            product.getTitle();
            String contentId = product.getId();
            String currency = product.getCurrency();
            Double price = product.getPrice();
            // Facebook needs a non-null id and currency. A missing price is sent as 0.0, the same
            // rule trackAddToCart uses.
            if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())
                    && contentId != null && currency != null) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_currency", currency);
                Double value = price == null ? Double.valueOf(0.0) : price;
                com.facebook.appevents.AppEventsLogger facebookLogger = facebookTracker.facebookLogger;
                double doubleValue = value;
                facebookLogger.logEvent("fb_mobile_add_to_wishlist", doubleValue, bundle);
            }

            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> map = new HashMap<>();
                // Keys whose values are null or empty are skipped, so AppsFlyer only receives the
                // fields the product actually has.
                if (!TextUtils.isEmpty(product.getId())) {
                    map.put("af_content_id", product.getId());
                }
                if (product.getPrice() != null) {
                    map.put("af_price", product.getPrice());
                }
                if (!TextUtils.isEmpty(product.getCurrency())) {
                    map.put("af_currency", product.getCurrency());
                }
                if (!TextUtils.isEmpty(product.getProductType())) {
                    map.put("af_content_type", product.getProductType());
                }
                AppsFlyerLib.getInstance()
                        .logEvent(BelritoApplication.instance.getApplicationContext(), "af_add_to_wishlist", map);
            }

            AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
            if (FeatureFlags.isFirebaseEnabled()) {
                Bundle bundle = new Bundle();
                // The value falls back to 0.0 when the price is null. The one item is sent with
                // quantity 1, and createItemBundle receives the raw price, which may be null.
                bundle.putString("currency", product.getCurrency());
                bundle.putDouble("value", product.getPrice() != null ? product.getPrice() : 0.0);
                bundle.putParcelableArray("items", new Parcelable[]{
                        firebaseTracker.createItemBundle(product.getId(), product.getTitle(), 1, product.getPrice())});
                firebaseTracker.firebaseAnalytics.logEvent("add_to_wishlist", bundle);
            }
        } else {
            AnalyticsTracker.getInstance().logAction(product.getId(), "remove_from_wishlist");
            // The removal goes to Adjust and Branch here only, so an added product is not also
            // reported as removed.
            AnalyticsTracker.getInstance().trackFavourite(product.getId());
            // Branch removal uses the custom name "remove_from_wishlist" because it has no
            // standard event. Unlike the add path, it sets no "entity" property.
            String productId = product.getId();
            if (FeatureFlags.isBranchEnabled()) {
                BranchUniversalObject object = new BranchUniversalObject();
                object.setCanonicalIdentifier(productId);
                object.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
                ContentMetadata metadata = new ContentMetadata();
                metadata.addCustomMetadata("productId", productId);
                object.setContentMetadata(metadata);
                BranchEvent branchEvent = new BranchEvent("remove_from_wishlist");
                BranchUniversalObject[] objects = {object};
                branchEvent.addContentItems(objects);
                branchEvent.addCustomDataProperty("id", productId);
                branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }
        }
        // The Klaviyo direction is read again from isFavourite, which matches the earlier branches
        // as long as the flag does not change during the call. Each branch sends the product in
        // the same KlaviyoBasketProduct form.
        if (FeatureFlags.isKlaviyoEnabled()) {
            if (product.isFavourite()) {
                if (FeatureFlags.isKlaviyoEnabled()) {
                    MiscUtils.sendJsonEvent(
                            "Added To Wishlist",
                            KlaviyoHelper.toJson(new KlaviyoBasketProduct(product)),
                            "https://a.klaviyo.com/client/events/?company_id=");
                }
            } else {
                if (FeatureFlags.isKlaviyoEnabled()) {
                    MiscUtils.sendJsonEvent(
                            "Removed From Wishlist",
                            KlaviyoHelper.toJson(new KlaviyoBasketProduct(product)),
                            "https://a.klaviyo.com/client/events/?company_id="
                    );
                }
            }
        }
    }

    /**
     * Reports only to Firebase and sends no internal event. products must be non-null, since it is
     * iterated directly. Each product's quantity keeps the FirebaseItem default because a product
     * list has no quantity.
     */
    public void trackViewItemList(@Nullable String listName, List<Product> products) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            List<FirebaseItem> items = new ArrayList<>();
            for (Product product : products) {
                FirebaseItem item = new FirebaseItem();
                item.id = product.getId();
                item.name = product.getTitle();
                // Only the first category is reported, cast to String. A product with no
                // categories leaves the category unset rather than failing.
                if (product.getCategories() != null && product.getCategories().size() > 0) {
                    item.category = (String) product.getCategories().get(0);
                }
                if (product.getItemPrice() != null) {
                    item.price = product.getItemPrice();
                }
                items.add(item);
            }
            Parcelable[] parcelables = new Parcelable[items.size()];
            for (int i = 0; i < items.size(); i++) {
                parcelables[i] = tracker.createItemBundle(items.get(i).id, items.get(i).name,
                        items.get(i).quantity, items.get(i).price);
            }
            // The list name is added only when non-empty, so Firebase sees no item_list_name key
            // instead of a blank one.
            if (!TextUtils.isEmpty(listName)) {
                bundle.putString("item_list_name", listName);
            }
            bundle.putParcelableArray("items", parcelables);
            tracker.firebaseAnalytics.logEvent("view_item_list", bundle);
            return;
        }
    }

    /**
     * menuItem must be non-null, since its name is read for the internal event before any flag is
     * checked. The same id, name and type go to the marketing tracker, Adjust and Branch.
     */
    public void trackMenuItemView(MenuItem menuItem) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        String title = menuItem.getName();
        event.action = TrackingEvent.Action.MENU_ITEM_VIEW.toString();
        event.category = TrackingEvent.Category.MENU.toString();
        event.label = title;
        event.value = null;
        tracker.send(event);

        if (FeatureFlags.isShopneyEventsEnabled()) {
            HashMap<String, Object> map = SingleEntryMap.c("entity", "menu");
            map.put("id", menuItem.getId());
            map.put("title", menuItem.getName());
            map.put("type", menuItem.getType());
            MarketingTracker.get().trackEvent("menu_item_view", map);
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        // Adjust runs only when the token map has been loaded. The event token is looked up under
        // "menu_item_view". Each field is added both as a callback and as a partner parameter, so
        // both recipients get it.
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("menu_item_view"));
            adjustEvent.addCallbackParameter("entity", "menu");
            adjustEvent.addPartnerParameter("entity", "menu");
            String id = menuItem.getId();
            adjustEvent.addCallbackParameter("id", id);
            adjustEvent.addPartnerParameter("id", id);
            String menuTitle = menuItem.getName();
            adjustEvent.addCallbackParameter("title", menuTitle);
            adjustEvent.addPartnerParameter("title", menuTitle);
            String type = menuItem.getType();
            adjustEvent.addCallbackParameter("type", type);
            adjustEvent.addPartnerParameter("type", type);
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            // The id, title and type properties are added to the event returned by
            // BranchEventFactory.create.
            BranchEvent branchEvent = BranchEventFactory.create("menu_item_view", "menu_item_view", "entity", "menu");
            branchEvent.addCustomDataProperty("id", menuItem.getId());
            branchEvent.addCustomDataProperty("title", menuItem.getName());
            branchEvent.addCustomDataProperty("type", menuItem.getType());
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }

    /**
     * Reports a completed purchase. Klaviyo and AppsFlyer need the application's current checkout.
     * Firebase, Facebook and Adjust each use the order when one is given and otherwise fall back
     * to the checkout totals.
     */
    public void trackOrderPlaced(OrderData.Order order) {
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        // Filled only inside the AppsFlyer block, as the sum of basket quantities. Every other
        // service ignores it.
        int quantity = 0;
        if (checkout != null) {
            // The user id becomes the order id, or an empty string when there is no order or id.
            AnalyticsTracker.getInstance().setUserId(order != null && order.getId() != null ? order.getId().value : "");
            if (FeatureFlags.isKlaviyoEnabled()) {
                // The Klaviyo event is built from the checkout and a profile. The shipping address
                // is then placed at data.attributes.properties.address_properties, and a JSON
                // failure only drops the address, so the event is still posted.
                JSONObject json = KlaviyoHelper.buildEvent("Order Placed",
                        KlaviyoHelper.toJson(new KlaviyoOrder(checkout)),
                        KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new KlaviyoProfile())));

                if (checkout.getShippingAddress() != null) {
                    try {
                        ((JSONObject) json.get("data")).getJSONObject("attributes").getJSONObject("properties").put("address_properties", KlaviyoHelper.toJson(new KlaviyoAddress(checkout.getShippingAddress())));
                    } catch (JSONException ignored) {
                    }
                }

                KlaviyoHelper.post(
                        "https://a.klaviyo.com/client/events/?company_id=",
                        json);
            }

            if (FeatureFlags.isAppsFlyerEnabled()) {
                HashMap<String, Object> map = new HashMap<>();
                if (order != null && order.getId() != null) {
                    String orderId = order.getId().value;
                    // Anything from the first "?" on is cut off. For example, "123?key=x" becomes
                    // "123", and an id without "?" is kept whole.
                    map.put("af_order_id", orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId);
                }
                String checkoutId = checkout.getId().value;
                // The receipt id comes from the checkout, not the order, and is trimmed the same
                // way at the first "?".
                map.put("af_receipt_id", checkoutId != null && checkoutId.contains("?") ? checkoutId.split("\\?")[0] : checkoutId);
                List<String> titles = new ArrayList<>();
                Iterator lineItems = SchedulerFactory.cartItemIterator(checkout);
                while (lineItems.hasNext()) {
                    titles.add(((OrderData.CheckoutLineItemEdge) lineItems.next()).getNode().getTitle());
                }
                List<String> productIds = new ArrayList<>();
                List<String> productTypes = new ArrayList<>();
                // Sums the basket's quantity per key, for example a basket of {A: 2, B: 1} gives
                // af_quantity 3. Keys whose product is not found in Realm still count toward the
                // quantity. Product ids and types are collected once each, in the order first
                // seen.
                Iterator cartKeys = BasketHelper.basketKeyIterator(BelritoApplication.instance);
                // The default Realm instance is opened only for these product lookups and is
                // closed right after the loop, before the map is sent.
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                while (cartKeys.hasNext()) {
                    String key = (String) cartKeys.next();
                    quantity += ((Integer) BelritoApplication.instance.getBasket().get(key)).intValue();
                    Product product = AppSettings.findProduct(realm, key);
                    if (product != null) {
                        if (product.getProductType() != null && !productTypes.contains(product.getProductType())) {
                            productTypes.add(product.getProductType());
                        }
                        if (!productIds.contains(product.getId())) {
                            productIds.add(product.getId());
                        }
                    }
                }
                realm.close();
                map.put("af_content_list", productIds);
                map.put("af_quantity", quantity);
                // Revenue and currency prefer the order total and fall back to the checkout total.
                // If neither has both an amount and a currency code, both keys are left out.
                if (order != null && order.getTotalPrice() != null && order.getTotalPrice().getAmount() != null
                        && order.getTotalPrice().getCurrencyCode() != null) {
                    map.put("af_revenue", AppUtils.toDouble(order.getTotalPrice().getAmount()));
                    map.put("af_currency", order.getTotalPrice().getCurrencyCode().toString());
                } else if (checkout.getTotalPrice() != null && checkout.getTotalPrice().getAmount() != null
                        && checkout.getTotalPrice().getCurrencyCode() != null) {
                    map.put("af_revenue", AppUtils.toDouble(checkout.getTotalPrice().getAmount()));
                    map.put("af_currency", checkout.getTotalPrice().getCurrencyCode().toString());
                }
                AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_purchase", map);
            }
        }

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        // The order branch reads totals, tax and shipping from the order but builds line items
        // from the current checkout. A line item missing its node, variant or product is still
        // added, with default fields.
        if (FeatureFlags.isFirebaseEnabled()) {
            if (order != null) {
                double total = AppUtils.toDouble(order.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(order.getTotalTax().getAmount());
                double shipping = AppUtils.toDouble(order.getTotalShipping().getAmount());
                Bundle bundle = new Bundle();
                List<FirebaseItem> items = new ArrayList<>();
                OrderData.CartSession currentCheckout = BelritoApplication.instance.checkout;
                if (currentCheckout != null) {
                    Iterator lineItems = SchedulerFactory.cartItemIterator(currentCheckout);
                    while (lineItems.hasNext()) {
                        OrderData.CheckoutLineItemEdge edge = (OrderData.CheckoutLineItemEdge) lineItems.next();
                        FirebaseItem item = new FirebaseItem();
                        if (edge != null && edge.getNode() != null && edge.getNode().getVariant() != null
                                && edge.getNode().getVariant().getProduct() != null) {
                            item.id = edge.getNode().getVariant().getProduct().getId().value;
                            item.name = edge.getNode().getTitle();
                            item.quantity = edge.getNode().getQuantity();
                            if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                                item.price = AppUtils.toDouble(edge.getNode().getVariant().getPrice().getAmount());
                            }
                        }
                        items.add(item);
                    }
                }
                String orderId = order.getId().value;
                bundle.putString("transaction_id", orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId);
                bundle.putDouble("shipping", shipping);
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", total);
                bundle.putString("currency", order.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = tracker.createItemBundle(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                // The config value "true" under ga/stopPurchaseEvent sends the bundle as
                // "mobile_purchase" instead of "purchase". Any other value, or none at all, keeps
                // "purchase".
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    tracker.firebaseAnalytics.logEvent("purchase", bundle);
                } else {
                    tracker.firebaseAnalytics.logEvent("mobile_purchase", bundle);
                }
            } else {
                // Without an order, the checkout is used. Each item id is the line item node's id,
                // not the product id. The transaction id is empty and no shipping value is sent.
                OrderData.CartSession currentCheckout = BelritoApplication.instance.checkout;
                double total = AppUtils.toDouble(currentCheckout.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(currentCheckout.getTotalTax().getAmount());
                Bundle bundle = new Bundle();
                List<FirebaseItem> items = new ArrayList<>();
                Iterator lineItems = SchedulerFactory.cartItemIterator(BelritoApplication.instance.checkout);
                while (lineItems.hasNext()) {
                    OrderData.CheckoutLineItemEdge edge = (OrderData.CheckoutLineItemEdge) lineItems.next();
                    FirebaseItem item = new FirebaseItem();
                    if (edge != null && edge.getNode() != null) {
                        item.id = edge.getNode().getId().value;
                        item.name = edge.getNode().getTitle();
                        item.quantity = edge.getNode().getQuantity();
                        if (edge.getNode().getVariant() != null && edge.getNode().getVariant().getPrice() != null) {
                            item.price = AppUtils.toDouble(edge.getNode().getVariant().getPrice().getAmount());
                        }
                    }
                    items.add(item);
                }
                bundle.putString("transaction_id", "");
                bundle.putDouble("tax", tax);
                bundle.putDouble("value", total);
                bundle.putString("currency", currentCheckout.getTotalPrice().getCurrencyCode().toString());
                Parcelable[] parcelables = new Parcelable[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    parcelables[i] = tracker.createItemBundle(items.get(i).id, items.get(i).name,
                            items.get(i).quantity, items.get(i).price);
                }
                bundle.putParcelableArray("items", parcelables);
                if (!"true".equals(FeatureFlags.getConfigValue("ga", "stopPurchaseEvent"))) {
                    tracker.firebaseAnalytics.logEvent("purchase", bundle);
                } else {
                    tracker.firebaseAnalytics.logEvent("mobile_purchase", bundle);
                }
            }
        }

        AnalyticsTracker facebookTracker = AnalyticsTracker.getInstance();
        // With an order, fb_num_items counts the current checkout's line items while amount and
        // currency come from the order. The fallback needs at least one line item and a complete
        // checkout total.
        if (FeatureFlags.isFacebookEnabled() && !TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
            Bundle bundle = new Bundle();
            OrderData.CartSession currentCheckout = BelritoApplication.instance.checkout;
            if (order != null) {
                String orderId = order.getId().value;
                String contentId = orderId != null && orderId.contains("?") ? orderId.split("\\?")[0] : orderId;
                bundle.putInt("fb_num_items", currentCheckout.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", contentId);
                bundle.putString("fb_content_type", "product");
                // logPurchase takes a BigDecimal amount and a java.util.Currency.
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency code.
                facebookTracker.facebookLogger.logPurchase(BigDecimal.valueOf(AppUtils.toDouble(order.getTotalPrice().getAmount())),
                        Currency.getInstance(order.getTotalPrice().getCurrencyCode().toString()), bundle);
            } else if (currentCheckout != null && currentCheckout.getLineItems() != null
                    && currentCheckout.getLineItems().getEdges() != null
                    && currentCheckout.getLineItems().getEdges().size() >= 1
                    && currentCheckout.getTotalPrice() != null && currentCheckout.getTotalPrice().getAmount() != null
                    && currentCheckout.getTotalPrice().getCurrencyCode() != null) {
                bundle.putInt("fb_num_items", currentCheckout.getLineItems().getEdges().size());
                bundle.putString("fb_content_id", currentCheckout.getId().value);
                bundle.putString("fb_content_type", "product");
                facebookTracker.facebookLogger.logPurchase(BigDecimal.valueOf(AppUtils.toDouble(currentCheckout.getTotalPrice().getAmount())),
                        Currency.getInstance(currentCheckout.getTotalPrice().getCurrencyCode().toString()), bundle);
            }
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        // Adjust parameters are strings made with String.valueOf on doubles, so a total of 10 is
        // sent as "10.0". Each value is added as both a callback and a partner parameter.
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("order_created"));
            if (order != null) {
                double total = AppUtils.toDouble(order.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(order.getTotalTax().getAmount());
                double shipping = AppUtils.toDouble(order.getTotalShipping().getAmount());
                String orderId = order.getId().value;
                if (orderId != null && orderId.contains("?")) {
                    orderId = orderId.split("\\?")[0];
                }
                adjustEvent.addCallbackParameter("transaction_id", orderId);
                adjustEvent.addPartnerParameter("transaction_id", orderId);
                String shippingValue = String.valueOf(shipping);
                adjustEvent.addCallbackParameter("shipping", shippingValue);
                adjustEvent.addPartnerParameter("shipping", shippingValue);
                String taxValue = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxValue);
                adjustEvent.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(total);
                adjustEvent.addCallbackParameter("value", totalValue);
                adjustEvent.addPartnerParameter("value", totalValue);
                String currency = order.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            } else {
                OrderData.CartSession currentCheckout = BelritoApplication.instance.checkout;
                double total = AppUtils.toDouble(currentCheckout.getTotalPrice().getAmount());
                double tax = AppUtils.toDouble(currentCheckout.getTotalTax().getAmount());
                // The checkout fallback sends an empty transaction id and no shipping parameter,
                // matching the Firebase fallback above.
                adjustEvent.addCallbackParameter("transaction_id", "");
                adjustEvent.addPartnerParameter("transaction_id", "");
                String taxValue = String.valueOf(tax);
                adjustEvent.addCallbackParameter("tax", taxValue);
                adjustEvent.addPartnerParameter("tax", taxValue);
                String totalValue = String.valueOf(total);
                adjustEvent.addCallbackParameter("value", totalValue);
                adjustEvent.addPartnerParameter("value", totalValue);
                String currency = currentCheckout.getTotalPrice().getCurrencyCode().toString();
                adjustEvent.addCallbackParameter("currency", currency);
                adjustEvent.addPartnerParameter("currency", currency);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    /**
     * The internal event always goes out. Klaviyo and the three AnalyticsTracker order events need
     * a non-null order, and the last three also need a non-null order id. The id is trimmed at "?"
     * the same way as in trackOrderPlaced.
     */
    public void trackOrderTracking(OrderData.Order order, String actionSource) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        event.action = TrackingEvent.Action.ORDER_SHIPMENT_TRACKED.toString();
        event.category = TrackingEvent.Category.ORDER.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);
        if(order != null) {
            if (FeatureFlags.isKlaviyoEnabled()) {
                // Only the Klaviyo payload carries actionSource. The other order events receive
                // just the id and the fixed name "order_tracking".
                MiscUtils.sendJsonEvent("Order Track Page Opened",
                        KlaviyoHelper.toJson(new KlaviyoOrderTracking(order, actionSource)),
                        "https://a.klaviyo.com/client/events/?company_id=");
            }
            if (order.getId() != null) {
                String orderId = order.getId().value;
                if (orderId != null && orderId.contains("?")) {
                    orderId = orderId.split("\\?")[0];
                }
                AnalyticsTracker.getInstance().trackOrderEvent(orderId, "order_tracking");
                AnalyticsTracker.getInstance().trackOrderEventAdjust(orderId, "order_tracking");
                AnalyticsTracker.getInstance().trackOrderEventBranch(orderId, "order_tracking");
            }
        }
    }

    /**
     * A null page sends nothing. The internal event needs a non-empty name. The page events go to
     * the three AnalyticsTracker methods regardless of name or URL. The screen view needs a
     * non-empty URL.
     */
    public void trackPageView(Page page) {
        if (page != null) {
            if (!TextUtils.isEmpty(page.getName())) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                String name = page.getName();
                TrackingEvent event = tracker.trackingEvent;
                event.action = TrackingEvent.Action.PAGE_VIEW.toString();
                event.category = TrackingEvent.Category.PAGE.toString();
                event.label = name;
                event.value = null;
                tracker.send(event);
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            TrackingEvent.Category category = TrackingEvent.Category.PAGE;
            tracker.trackPageEvent(category.toString(), page.getPageId(), page.getUrl());
            AnalyticsTracker.getInstance().trackPageEventAdjust(category.toString(), page.getPageId(), page.getUrl());
            AnalyticsTracker.getInstance().trackPageEventBranch(category.toString(), page.getPageId(), page.getUrl());
            if (!TextUtils.isEmpty(page.getUrl())) {
                AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.ParamKey.PAGE.toString(), page.getUrl().toString());
            }
            if (FeatureFlags.isKlaviyoEnabled()) {
                MiscUtils.sendJsonEvent("Page Viewed",
                        KlaviyoHelper.toJson(new KlaviyoPage(page)),
                        "https://a.klaviyo.com/client/events/?company_id="
                );
            }
        }
    }

    /**
     * The push id and group id come from application fields set elsewhere. targetType "PRODUCT"
     * adds productId and "CATEGORY" adds collectionId. Any other type adds neither, and the
     * comparisons are case-sensitive and accept null.
     */
    public void trackPushNotificationOpened(String targetId, String targetType) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        event.action = TrackingEvent.Action.PUSH_NOTIFICATION_OPENED.toString();
        event.category = TrackingEvent.Category.NOTIFICATION.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);

        if (FeatureFlags.isShopneyEventsEnabled()) {
            HashMap<String, Object> properties = MiscUtils.mapOf("source", "shopneyPush", "action", "opened");
            properties.put("type", "regular");
            properties.put("pushId", BelritoApplication.instance.pushId);
            properties.put("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(targetType)) {
                properties.put("productId", targetId);
            }
            if ("CATEGORY".equals(targetType)) {
                properties.put("collectionId", targetId);
            }
            MarketingTracker.attach(properties);
            MarketingTracker.get().send("shopneyPush", properties);
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("push_notification_opened"));
            // The same source, action and type values as the marketing map are added, each both as
            // a callback and as a partner parameter.
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "regular");
            adjustEvent.addPartnerParameter("type", "regular");
            String pushId = BelritoApplication.instance.pushId;
            adjustEvent.addCallbackParameter("pushId", pushId);
            adjustEvent.addPartnerParameter("pushId", pushId);
            String groupId = BelritoApplication.instance.pushGroupId;
            adjustEvent.addCallbackParameter("groupId", groupId);
            adjustEvent.addPartnerParameter("groupId", groupId);
            if ("PRODUCT".equals(targetType)) {
                adjustEvent.addCallbackParameter("productId", targetId);
                adjustEvent.addPartnerParameter("productId", targetId);
            }
            if ("CATEGORY".equals(targetType)) {
                adjustEvent.addCallbackParameter("collectionId", targetId);
                adjustEvent.addPartnerParameter("collectionId", targetId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            // Unlike the marketing and Adjust payloads, the Branch event gets no "type" property
            // for this push.
            BranchEvent branchEvent = BranchEventFactory.create("push_notification_opened", "push_notification_opened", "source", "shopneyPush");
            branchEvent.addCustomDataProperty("action", "opened");
            branchEvent.addCustomDataProperty("pushId", BelritoApplication.instance.pushId);
            branchEvent.addCustomDataProperty("groupId", BelritoApplication.instance.pushGroupId);
            if ("PRODUCT".equals(targetType)) {
                branchEvent.addCustomDataProperty("productId", targetId);
            }
            if ("CATEGORY".equals(targetType)) {
                branchEvent.addCustomDataProperty("collectionId", targetId);
            }
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent(
                    "Push Notification Opened",
                    KlaviyoHelper.toJson(new KlaviyoPushNotification(targetId, targetType)),
                    "https://a.klaviyo.com/client/events/?company_id="
            );
        }
    }

    /**
     * The only method here that puts a non-null value on the shared event. Every other method
     * resets value to null before sending.
     */
    public void trackPushPermission(float value) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        event.action = TrackingEvent.Action.PUSH_PERMISSION.toString();
        event.category = TrackingEvent.Category.APPLICATION.toString();
        event.label = "ANDROID";
        event.value = value;
        tracker.send(event);
    }

    /**
     * A null position sends no internal event, but Klaviyo is still notified. The position itself
     * is not sent to any service. Both branches send the caller's action string under the
     * QUICK_ACTION category.
     */
    public void trackQuickAction(@Nullable Integer actionPosition, String action, String urlPageViewed) {
        if (actionPosition != null) {
            if (actionPosition.intValue() == 1) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                TrackingEvent event = tracker.trackingEvent;
                event.action = action;
                event.category = TrackingEvent.Category.QUICK_ACTION.toString();
                event.label = "ANDROID";
                event.value = null;
                tracker.send(event);
            } else {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                TrackingEvent event = tracker.trackingEvent;
                event.action = action;
                event.category = TrackingEvent.Category.QUICK_ACTION.toString();
                event.label = "ANDROID";
                event.value = null;
                tracker.send(event);
            }
        }
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent("Quick Action Clicked",
                    KlaviyoHelper.toJson(new KlaviyoQuickAction(action, urlPageViewed)),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }
    }

    /**
     * A null or empty query returns before any service is contacted.
     */
    public void trackProductSearch(String query, int resultCount) {
        if (TextUtils.isEmpty(query))
            return;

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        // Only the search query is set on the shared event, for this hit alone. Its action,
        // category, label and value are not touched here.
        event.setSearchQuery(query);
        tracker.send(event);
        // Clearing the query straight after sending keeps it off the next event, which any method
        // may send through this same shared object.
        event.setSearchQuery(null);
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent("Product Search",
                    KlaviyoHelper.toJson(new KlaviyoSearch(query, resultCount)),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }

        if (FeatureFlags.isShopneyEventsEnabled()) {
            SearchLogger searchLogger = MarketingTracker.getSearchLogger();
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyword", query);
            map.put("resultCount", resultCount);
            // The marketing search event is sent with an empty path and the raw result count.
            map.put("path", "");
            searchLogger.client.trackEvent("searchPage", map);
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("search_event"));
            adjustEvent.addCallbackParameter("search_query", query);
            adjustEvent.addPartnerParameter("search_query", query);
            // Adjust parameters are strings, so a result count of 12 is sent as "12".
            String resultValue = String.valueOf(resultCount);
            adjustEvent.addCallbackParameter("search_result", resultValue);
            adjustEvent.addPartnerParameter("search_result", resultValue);
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject object = new BranchUniversalObject();
            object.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
            ContentMetadata metadata = new ContentMetadata();
            String resultValue = String.valueOf(resultCount);
            // The query itself is the metadata key and the count is the value, so a search for
            // "shoes" with 12 results gives {"shoes": "12"}.
            metadata.addCustomMetadata(query, resultValue);
            object.setContentMetadata(metadata);
            BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.SEARCH);
            branchEvent.setSearchQuery(query);
            BranchUniversalObject[] objects = {object};
            branchEvent.addContentItems(objects);
            branchEvent.setDescription("Product Search");
            branchEvent.addCustomDataProperty("search", query);
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            HashMap<String, Object> map = SingleEntryMap.c("af_search_string", query);
            // AppsFlyer receives the result count under af_quantity, next to the search string.
            map.put("af_quantity", resultCount);
            AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_search", map);
        }

        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = AppHelpers.bundleOf("search_term", query);
            firebaseTracker.firebaseAnalytics.logEvent("search", bundle);
        }
    }

    /**
     * Firebase-only counterpart of trackViewItemList for a single product. product must be
     * non-null, and the category and price rules are the same as there.
     */
    public void trackSelectItem(Product product, String listName) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            List<FirebaseItem> items = new ArrayList<>();
            FirebaseItem item = new FirebaseItem();
            item.id = product.getId();
            item.name = product.getTitle();
            io.realm.RealmList categories = product.getCategories();
            if (categories != null && product.getCategories().size() > 0) {
                item.category = (String) product.getCategories().get(0);
            }
            if (product.getItemPrice() != null) {
                item.price = product.getItemPrice();
            }
            items.add(item);
            Parcelable[] parcelables = new Parcelable[items.size()];
            for (int i = 0; i < items.size(); i++) {
                parcelables[i] = tracker.createItemBundle(items.get(i).id, items.get(i).name,
                        items.get(i).quantity, items.get(i).price);
            }
            if (!TextUtils.isEmpty(listName)) {
                bundle.putString("item_list_name", listName);
            }
            bundle.putParcelableArray("items", parcelables);
            tracker.firebaseAnalytics.logEvent("select_item", bundle);
        }
    }

    /**
     * The internal event always goes out with the showcase title as its label. The other services
     * need a non-empty showcase id. The marketing tracker uses the enum's string as the event
     * name, while Adjust and Branch use "showcase_item_view".
     */
    public void trackShowcaseItemView(String showcaseTitle, String showcaseId) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        TrackingEvent.Action action = TrackingEvent.Action.SHOWCASE_ITEM_VIEW;
        event.action = action.toString();
        event.category = TrackingEvent.Category.SHOWCASE.toString();
        event.label = showcaseTitle;
        event.value = null;
        tracker.send(event);
        if (showcaseId != null && !TextUtils.isEmpty(showcaseId)) {
            String actionName = action.toString();
            if (FeatureFlags.isShopneyEventsEnabled()) {
                HashMap<String, Object> map = MiscUtils.mapOf("entity", "showcase", "id", showcaseId);
                MarketingTracker.get().trackEvent(actionName, map);
            }

            AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
            action.toString();
            if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
                AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("showcase_item_view"));
                adjustEvent.addCallbackParameter("entity", "showcase");
                adjustEvent.addPartnerParameter("entity", "showcase");
                adjustEvent.addCallbackParameter("id", showcaseId);
                adjustEvent.addPartnerParameter("id", showcaseId);
                Adjust.trackEvent(adjustEvent);
            }

            action.toString();
            if (FeatureFlags.isBranchEnabled()) {
                BranchEvent branchEvent = BranchEventFactory.create("showcase_item_view", "showcase_item_view", "entity", "showcase");
                branchEvent.addCustomDataProperty("id", showcaseId);
                branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
            }
        }
    }

    /**
     * shopDetails and its id must be non-null, because getId().value is read for the user event.
     * The Klaviyo account payload is built without arguments, and Firebase's sign_up gets an empty
     * bundle.
     */
    public void trackSignUp(OrderData.ShopDetails shopDetails) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        TrackingEvent event = tracker.trackingEvent;
        TrackingEvent.Action action = TrackingEvent.Action.SIGNUP;
        event.action = action.toString();
        event.category = TrackingEvent.Category.APPLICATION.toString();
        event.label = "ANDROID";
        event.value = null;
        tracker.send(event);
        shopDetails.getEmail();
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent(
                    "Account Created",
                    KlaviyoHelper.toJson(new KlaviyoAccount()),
                    "https://a.klaviyo.com/client/events/?company_id=");
        }
        AnalyticsTracker.getInstance().trackUserEvent(shopDetails.getId().value, action.toString());

        AnalyticsTracker firebaseTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isFirebaseEnabled()) {
            Bundle bundle = new Bundle();
            firebaseTracker.firebaseAnalytics.logEvent("sign_up", bundle);
        }

        if (FeatureFlags.isAppsFlyerEnabled()) {
            // The registration method is the fixed text "ANDROID", the same label the internal
            // event uses.
            HashMap<String, Object> map = SingleEntryMap.c("af_registration_method", "ANDROID");
            AppsFlyerLib.getInstance()
                    .logEvent(BelritoApplication.instance.getApplicationContext(), "af_complete_registration", map);
        }
    }

    /**
     * The CATEGORY_VIEW key picks the object that BundleHelper.applyAndGet returns for this
     * tracker. Its trackScreen then receives the key's string and the view id, which may be null.
     */
    public void trackCategoryView(@Nullable String viewId) {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        AnalyticsTracker.ParamKey key = AnalyticsTracker.ParamKey.CATEGORY_VIEW;
        BundleHelper.applyAndGet(key, tracker).trackScreen(
                key.toString(),
                viewId
        );
    }

    /**
     * Records a screen under the WEB_PAGE key with no value. No other service is notified.
     */
    public void trackWebPageView() {
        AnalyticsTracker.getInstance().trackScreen(AnalyticsTracker.ParamKey.WEB_PAGE.toString(), null);
    }

    /**
     * Sends no internal event. The welcome push id is read from preferences again in each block
     * and is left out wherever it is empty, unlike the abandoned-cart push, which sends an empty
     * id.
     */
    public void trackWelcomePushOpened() {
        if (FeatureFlags.isKlaviyoEnabled()) {
            MiscUtils.sendJsonEvent(
                    "Welcome Push Notification Opened",
                    EmptyEventProperties.a(),
                    "https://a.klaviyo.com/client/events/?company_id="
            );
        }
        if (FeatureFlags.isShopneyEventsEnabled()) {
            HashMap<String, Object> properties = MiscUtils.mapOf(
                    "source", "shopneyPush",
                    "action", "opened");
            properties.put("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                properties.put("pushId", welcomePushId);
            }
            MarketingTracker.attach(properties);
            MarketingTracker.get().send("shopneyPush", properties);
        }

        AnalyticsTracker adjustTracker = AnalyticsTracker.getInstance();
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            // The Adjust event uses the same "push_notification_opened" token as a regular push.
            // The type parameter "welcome" is what tells the two apart.
            AdjustEvent adjustEvent = new AdjustEvent(adjustTracker.adjustTokens.get("push_notification_opened"));
            adjustEvent.addCallbackParameter("source", "shopneyPush");
            adjustEvent.addPartnerParameter("source", "shopneyPush");
            adjustEvent.addCallbackParameter("action", "opened");
            adjustEvent.addPartnerParameter("action", "opened");
            adjustEvent.addCallbackParameter("type", "welcome");
            adjustEvent.addPartnerParameter("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                adjustEvent.addCallbackParameter("pushId", welcomePushId);
                adjustEvent.addPartnerParameter("pushId", welcomePushId);
            }
            Adjust.trackEvent(adjustEvent);
        }

        if (FeatureFlags.isBranchEnabled()) {
            BranchEvent branchEvent = BranchEventFactory.create("push_notification_opened", "push_notification_opened", "source", "shopneyPush");
            branchEvent.addCustomDataProperty("action", "opened");
            branchEvent.addCustomDataProperty("type", "welcome");
            String welcomePushId = BelritoApplication.instance.preferences.getString("welcomePushId", "");
            if (!TextUtils.isEmpty(welcomePushId)) {
                branchEvent.addCustomDataProperty("pushId", welcomePushId);
            }
            branchEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
    }
}
