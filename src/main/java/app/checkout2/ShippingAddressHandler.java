/*
 * Kotlin callback for two flows, chosen by mode. Mode 0 handles an update-shipping-address
 * mutation. Failures are reported and passed to the callback as false with a message. Success
 * copies any non-null shipping address and customer into the app-wide checkout and returns the
 * checkout id. Any other mode posts a ProductByHandleLoader to the main Looper with the result,
 * the stored query builder and a flag callback.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import app.dialog.FlagCallback;
import graphql.query.QueryBuilder;
import graphql.query.GraphQLError;
import storefront.ApiResult;
import storefront.OrderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final
class ShippingAddressHandler implements Function1 {
    public final Object request;
    public final Object callback;
    // Selects which of the two callback bodies runs
    public final
    int mode;

    /**
     * The parameter is a QueryBuilder, but mode 0 casts request to ApiRequest, so in that mode the
     * object passed must be both.
     */
    public
    ShippingAddressHandler(final QueryBuilder request, final Object callback, final int mode) {
        this.mode = mode;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final
    Object invoke(final Object o) {
        switch (this.mode) {
            case 0: {
                final OrderData.ApiRequest apiRequest = (OrderData.ApiRequest)this.request;
                final ResultCallback2 serviceCallback = (ResultCallback2)this.callback;
                final ApiResult result = (ApiResult)o;
                if (result instanceof ApiResult.ApiSuccess) {
                    try {
                        if (((ApiResult.ApiSuccess)result).response.hasErrors) {
                            RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                            // With GraphQL errors, the first user error message is sent when the
                            // payload has one. If data or checkoutData is null, or the user error
                            // list is empty, the first GraphQL error message is sent instead.
                            if (((ApiResult.ApiSuccess)result).response.data == null || ((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).checkoutData() == null || ((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).checkoutData().getUserErrors().isEmpty()) {
                                serviceCallback.onResult(false, ((GraphQLError)((ApiResult.ApiSuccess)result).response.errors.get(0)).message);
                            }
                            else {
                                serviceCallback.onResult(false, ((OrderData.UserError)((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).checkoutData().getUserErrors().get(0)).getMessage());
                            }
                        }
                        else if (!((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).checkoutData().getUserErrors().isEmpty()) {
                            RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                            serviceCallback.onResult(false, ((OrderData.UserError)((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).checkoutData().getUserErrors().get(0)).getMessage());
                        }
                        else {
                            final OrderData.CheckoutPayload checkoutData = ((OrderData.MutationData)((ApiResult.ApiSuccess)result).response.data).checkoutData();
                            // The address and customer are copied only when present, so a response
                            // without them leaves the stored values unchanged.
                            if (checkoutData.getCheckout().getShippingAddress() != null) {
                                BelritoApplication.instance.checkout.setShippingAddress(checkoutData.getCheckout().getShippingAddress());
                            }
                            if (checkoutData.getCheckout().getCustomer() != null) {
                                BelritoApplication.instance.checkout.setCustomer(checkoutData.getCheckout().getCustomer());
                            }
                            // The checkout id is the single success value.
                            serviceCallback.onResult(true, checkoutData.getCheckout().getId());
                        }
                    }
                    catch (Exception ex) {
                        // Any exception while reading the payload is reported and becomes a false
                        // result with no message.
                        RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                        serviceCallback.onResult(false);
                    }
                }
                else {
                    // Non-success results are cast to ApiFailure, and their error message is
                    // forwarded.
                    RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                    serviceCallback.onResult(false, ((ApiResult.ApiFailure)result).error.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                new Handler(Looper.getMainLooper()).post(new ProductByHandleLoader((ApiResult)o, (OrderData.QueryBuilder)this.request, (FlagCallback)this.callback));
                return Unit.INSTANCE;
            }
        }
    }
}
