/*
 * A Runnable with two jobs, chosen by mode. Mode 0 shows an order response in a
 * CommonOrderFragment. It hides the loading and empty layouts, then either binds the order items
 * directly or sends them through an OrderCallback: untranslated through onResult(false), or after
 * a batch translation request whose OrderSyncCallback is given the texts, the items and that
 * callback. Any other mode stores an access token on the application instance and then starts an
 * AppStartup.
 */
package app.callback;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;

import java.util.ArrayList;
import java.util.List;

import storefront.OrderData;
import app.checkout2.AppStartup;

import app.dialog.OrderSyncCallback;
import app.dialog.WeglotTranslator;

import app.model.FeatureFlags;

import app.translation.TranslationItem;

public final class OrderListTask implements Runnable {
    /**
     * The value 0 casts fragment and order to CommonOrderFragment and OrderResponse. Any other
     * value casts them to AppStartup and a String token.
     */
    public final int mode;
    public final Object fragment;
    public final Object order;

    public OrderListTask(Object fragment, Object order, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CommonOrderFragment fragment = (CommonOrderFragment) this.fragment;
                OrderData.OrderResponse order = (OrderData.OrderResponse) this.order;
                // Both layouts are hidden on every mode 0 path, before any adapter is set.
                fragment.loadingLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);

                // With auto-translation off, the items are bound at once at the bottom. With it
                // on, binding always goes through OrderCallback and then OrderAdapterTask.
                if (WeglotTranslator.isAutoTranslateEnabled()) {
                    List<OrderData.OrderItem> orderItems = order.getOrderItems();
                    OrderCallback callback = new OrderCallback(fragment, order);

                    if (FeatureFlags.shouldSkipTranslation()) {
                        // onResult(false) makes OrderAdapterTask show the untranslated order items
                        // from the response.
                        callback.onResult(false);
                    } else {
                        // If variant translation is off, the items are shown untranslated in the
                        // same way as the skip flag.
                        if (FeatureFlags.isVariantTranslationEnabled()) {
                            // Adds one TranslationItem per non-empty product name and one per
                            // qualifying variant title. index records the order and childIndex
                            // records the line item: the second line item of the first order gets
                            // index 0, childIndex 1.
                            ArrayList<TranslationItem> translationText = new ArrayList<>();
                            ArrayList<TranslationItem> variantText;
                            for (int i = 0; i < orderItems.size(); i++) {
                                OrderData.OrderItem orderItem = orderItems.get(i);
                                // A fresh list per order collects that order's items. They are
                                // then appended to translationText, so the items stay grouped in
                                // order sequence.
                                variantText = new ArrayList<>();
                                // An order with null line items, null edges or zero edges adds
                                // nothing.
                                if (orderItem.getNode().getLineItems() != null && orderItem.getNode().getLineItems().getEdges() != null && orderItem.getNode().getLineItems().getEdges() != null && orderItem.getNode().getLineItems().getEdges().size() > 0) {
                                    for (int j = 0; j < orderItem.getNode().getLineItems().getEdges().size(); j++) {
                                        // TextUtils.isEmpty is true for both null and "", so a
                                        // missing product title adds no item.
                                        if (!TextUtils.isEmpty(orderItem.getNode().getLineItems().getEdges().get(j).getNode().getTitle())) {
                                            TranslationItem item = new TranslationItem();
                                            item.index = i;
                                            item.key = "keyName";
                                            item.section = "order";
                                            item.text = orderItem.getNode().getLineItems().getEdges().get(j).getNode().getTitle();
                                            item.childIndex = j;
                                            variantText.add(item);
                                        }

                                        // A variant title is sent only if the variant exists, the
                                        // title is non-empty and it is neither "Default Title" nor
                                        // "Default" in any letter case. For example, "default"
                                        // adds nothing, while "Red / M" adds a keyVariantType
                                        // item.
                                        if (orderItem.getNode().getLineItems().getEdges().get(j).getNode().getVariant() != null && (!TextUtils.isEmpty(orderItem.getNode().getLineItems().getEdges().get(j).getNode().getVariant().getTitle()) && (!"Default Title".equalsIgnoreCase(orderItem.getNode().getLineItems().getEdges().get(j).getNode().getVariant().getTitle()) && !"Default".equalsIgnoreCase(orderItem.getNode().getLineItems().getEdges().get(j).getNode().getVariant().getTitle())))) {
                                            TranslationItem variantItem = new TranslationItem();
                                            variantItem.index = i;
                                            variantItem.key = "keyVariantType";
                                            variantItem.section = "order";
                                            variantItem.text = orderItem.getNode().getLineItems().getEdges().get(j).getNode().getVariant().getTitle();
                                            variantItem.childIndex = j;
                                            variantText.add(variantItem);
                                        }
                                    }
                                }
                                // Orders that added nothing contribute an empty list here.
                                translationText.addAll(variantText);
                            }
                            // The request is sent even when translationText is empty, for example
                            // when no order has line items.
                            String translateUrl = WeglotTranslator.buildTranslateUrl();
                            // OrderSyncCallback receives the same list that is sent, the original
                            // order items and the OrderCallback, which later posts
                            // OrderAdapterTask.
                            OrderSyncCallback orderSyncCallback = new OrderSyncCallback(translationText, orderItems, callback);
                            WeglotTranslator.sendBatchTranslationRequest(translateUrl, translationText, orderSyncCallback);
                        } else {
                            callback.onResult(false);
                        }
                    }
                } else {
                    // Binds the untranslated items of the response directly, with no callback in
                    // between.
                    fragment.recyclerView.setAdapter(new OrderShopifyAdapter(order.getOrderItems(), fragment.getActivity(), fragment.emptyLayout));
                }
                return;
            default:
                // Here fragment holds an AppStartup and order holds the access token string. The
                // token is stored before start() is called.
                AppStartup appStartup = (AppStartup) this.fragment;
                String accessToken = (String) this.order;
                BelritoApplication.instance.accessToken = accessToken;
                appStartup.start();
        }
    }
}
