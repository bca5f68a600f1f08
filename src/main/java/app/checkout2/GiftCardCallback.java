/*
 * Kotlin callback shared by two flows, chosen by mode. Mode 0 forwards the ApiResult, with the
 * stored map, callback and query builder, to a ProductVariantsRunnable on the main Looper. Any
 * other mode handles an add-gift-card mutation result. It reports and fails on transport errors,
 * GraphQL errors or checkout user errors. On success it copies the customer, shipping address,
 * applied gift cards and total price into the app-wide checkout, writes cart items built from the
 * gift cards to Realm, and then reports success.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import util.ShopifyModelConverter;
import app.model.CartItemRealm;
import graphql.query.GraphQLError;
import io.realm.Realm;
import storefront.ApiResult;
import storefront.OrderData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final
class GiftCardCallback implements Function1 {
    /**
     * The three Object fields are cast differently in each mode: request is an ApiRequest or a
     * LinkedHashMap, callback is always a ResultCallback2, and items is an ArrayList or a
     * QueryBuilder.
     */
    public final Object request;
    public final Object callback;
    public final Object items;
    // Selects which of the two callback bodies runs
    public final
    int mode;

    public
    GiftCardCallback(final Object request, final Object callback, final Object items, final int mode) {
        this.mode = mode;
        this.request = request;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final
    Object invoke(final Object o) {
        switch (this.mode) {
            // The default label comes before case 0 in the source, but Java still matches case 0
            // by value, so every mode other than 0 runs this body.
            default: {
                final OrderData.ApiRequest apiRequest = (OrderData.ApiRequest)this.request;
                final ResultCallback2 serviceCallback = (ResultCallback2)this.callback;
                final ArrayList list = (ArrayList)this.items;
                final ApiResult result = (ApiResult)o;
                if (result instanceof ApiResult.ApiSuccess) {
                    // Any exception thrown while reading the response or writing to Realm becomes
                    // a report and a plain false result with no message.
                    try {
                        if (((ApiResult.ApiSuccess)result).response.hasErrors) {
                            RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "addGiftCard", null);
                            serviceCallback.onResult(false, ((GraphQLError)((ApiResult.ApiSuccess)result).response.errors.get(0)).message);
                        }
                        else if (!((List)((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).giftCardData().getValue("checkoutUserErrors")).isEmpty()) {
                            RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "addGiftCard", null);
                            serviceCallback.onResult(false, ((OrderData.UserError)((List)((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).giftCardData().getValue("checkoutUserErrors")).get(0)).getMessage());
                        }
                        else {
                            final OrderData.CheckoutPayload giftCardData = ((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).giftCardData();
                            // Customer, shipping address and total are set unconditionally, even when
                            // the response holds null.
                            BelritoApplication.instance.checkout.setCustomer(giftCardData.getCheckout().getCustomer());
                            BelritoApplication.instance.checkout.setShippingAddress(giftCardData.getCheckout().getShippingAddress());
                            BelritoApplication.instance.checkout.overrides.put("appliedGiftCards", giftCardData.getCheckout().getAppliedGiftCards());
                            BelritoApplication.instance.checkout.overrides.put("totalPrice", giftCardData.getCheckout().getTotalPrice());
                            // Cart items are built from the applied gift cards together with the
                            // item list held in this callback.
                            final List<CartItemRealm> cartItems = ShopifyModelConverter.toCartItems(giftCardData.getCheckout().getAppliedGiftCards(), list);
                            final Realm realm = Realm.getDefaultInstance();
                            try {
                                // beginTransaction throws if a transaction is already open on this
                                // thread's Realm, so any open one is committed first.
                                if (realm.isInTransaction()) {
                                    realm.commitTransaction();
                                }
                                // copyToRealmOrUpdate inserts each item or replaces it by primary
                                // key, all inside one transaction.
                                realm.beginTransaction();
                                final Iterator<CartItemRealm> iterator = cartItems.iterator();
                                while (iterator.hasNext()) {
                                    realm.copyToRealmOrUpdate(iterator.next());
                                }
                                realm.commitTransaction();
                            }
                            finally {
                                // If an exception stopped the commit, the transaction is cancelled
                                // so no partial writes stay, and the Realm is closed on every
                                // path.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                realm.close();
                            }
                            // The gift card payload is read from the response again and passed as
                            // the success value.
                            serviceCallback.onResult(true, ((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).giftCardData());
                        }
                    }
                    catch (Exception ex) {
                        RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "addGiftCard", null);
                        serviceCallback.onResult(false);
                    }
                }
                else {
                    RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "addGiftCard", null);
                    serviceCallback.onResult(false, ((ApiResult.ApiFailure)result).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            case 0: {
                new Handler(Looper.getMainLooper()).post(new ProductVariantsRunnable((ApiResult)o, (LinkedHashMap)this.request, (ResultCallback2)this.callback, (OrderData.QueryBuilder)this.items));
                return Unit.INSTANCE;
            }
        }
    }
}
