package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import app.dialog.FlagCallback;
import graphql.query.BaseQuery;
import graphql.query.GraphQLError;
import storefront.ApiResult;
import storefront.OrderData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Result callback shared by two flows. Mode 0 handles the updateShippingAddress response, and any
 * other mode posts a ProductByHandleLoader to the main thread.
 */
public final
class ShippingAddressHandler implements Function1 {
    public final Object request;
    public final Object callback;
    // Selects which of the two callback bodies runs
    public final
    int mode;

    public
    ShippingAddressHandler(final BaseQuery request, final Object callback, final int mode) {
        this.mode = mode;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final
    Object invoke(final Object o) {
        // Only 0 selects the shipping-address path; every other value falls through to default.
        switch (this.mode) {
            case 0: {
                final OrderData.ApiRequest apiRequest = (OrderData.ApiRequest)this.request;
                final ServiceCallback serviceCallback = (ServiceCallback)this.callback;
                final ApiResult result = (ApiResult)o;
                if (result instanceof ApiResult.ApiSuccess) {
                    try {
                        // A failed payload is reported first. The message comes from the first
                        // user error if there is one, otherwise from the first GraphQL error.
                        if (((ApiResult.ApiSuccess)result).payload.failed) {
                            RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                            // The checks short-circuit, so checkoutData() is only read when data
                            // is non-null.
                            if (((ApiResult.ApiSuccess)result).payload.data == null || ((OrderData.CheckoutPayload)((ApiResult.ApiSuccess)result).payload.data).checkoutData() == null || ((OrderData.CheckoutPayload)((ApiResult.ApiSuccess)result).payload.data).checkoutData().userErrors().isEmpty()) {
                                serviceCallback.onResult(false, ((GraphQLError)((ApiResult.ApiSuccess)result).payload.errors.get(0)).message);
                            }
                            else {
                                serviceCallback.onResult(false, ((OrderData.UserError)((OrderData.CheckoutPayload)((ApiResult.ApiSuccess)result).payload.data).checkoutData().userErrors().get(0)).message());
                            }
                        }
                        else if (!((OrderData.CheckoutPayload)((ApiResult.ApiSuccess)result).payload.data).checkoutData().userErrors().isEmpty()) {
                            RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                            serviceCallback.onResult(false, ((OrderData.UserError)((OrderData.CheckoutPayload)((ApiResult.ApiSuccess)result).payload.data).checkoutData().userErrors().get(0)).message());
                        }
                        else {
                            final OrderData.CheckoutData checkoutData = ((OrderData.CheckoutPayload)((ApiResult.ApiSuccess)result).payload.data).checkoutData();
                            // A null address or customer leaves the stored checkout value
                            // unchanged rather than clearing it.
                            if (checkoutData.checkout().shippingAddress() != null) {
                                BelritoApplication.instance.checkout.setShippingAddress(checkoutData.checkout().shippingAddress());
                            }
                            if (checkoutData.checkout().customer() != null) {
                                BelritoApplication.instance.checkout.setCustomer(checkoutData.checkout().customer());
                            }
                            // On success the caller receives the checkout id.
                            serviceCallback.onResult(true, checkoutData.checkout().id());
                        }
                    }
                    catch (Exception ex) {
                        RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                        serviceCallback.onResult(false);
                    }
                }
                else {
                    RequestErrorReporter.reportRequestError(apiRequest, result, "Shopify", "updateShippingAddress", null);
                    serviceCallback.onResult(false, ((ApiResult.ApiFailure)result).exception.getMessage());
                }
                return Unit.INSTANCE;
            }
            default: {
                // Posting moves the loader onto the main thread, whatever thread delivered the
                // result.
                new Handler(Looper.getMainLooper()).post(new ProductByHandleLoader((ApiResult)o, (OrderData.QueryBuilder)this.request, (FlagCallback)this.callback));
                return Unit.INSTANCE;
            }
        }
    }
}
