/*
 * Adapts storefront GraphQL results to ResultCallback2 for two operations chosen by kind. One is a
 * customerRecover mutation checked for customerUserErrors. The other is a node read as PaymentData
 * and checked for an errorMessage. Both follow one pattern. A GraphQL error response passes on the
 * first error's message, an ApiFailure passes on its exception message, and a payload-level error
 * passes on its own message. Each of these is also reported through RequestErrorReporter. Only a
 * clean payload gives onResult(true). An exception thrown while handling a success is reported and
 * becomes onResult(false) with no message.
 */
package app.checkout2;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;
import graphql.query.GraphQLError;
import graphql.query.ResponseReader;
import graphql.query.StringValue;

/**
 * Turns a GraphQL ApiResult into a ResultCallback2 outcome. kind 0 expects an OrderData.ApiRequest
 * source; any other kind expects a StringValue.
 */
public final class ShopifyResultCallback implements Function1 {
    /**
     * 0 selects the customerRecover handling, and every other value selects the PaymentData
     * handling. The cast of source happens outside the try, so a mismatched source throws
     * ClassCastException to the caller of invoke before any callback runs.
     */
    public final int kind;
    public final ResultCallback2 handler;
    public final Object source;
    public ShopifyResultCallback(Object source, ResultCallback2 handler, int kind) {
        this.source = source;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        switch (kind) {
            case 0:
            {
                OrderData.ApiRequest orderData = ((OrderData.ApiRequest) source);
                ApiResult apiResult = (ApiResult) input;
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    try {
                        // hasErrors is checked first, so a response carrying both data and errors
                        // counts as failed. An empty errors list would make get(0) throw, and the
                        // catch turns that into onResult(false).
                        if (((ApiResult.ApiSuccess) apiResult).response.hasErrors)
                        {
                            RequestErrorReporter.reportRequestError(orderData,apiResult,"Shopify", "resetPasswordShopify",null);
                            handler.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                        }
                        else if (((ApiResult.ApiSuccess) apiResult).response.data != null) {
                            // The reset mail is sent unless customerRecover answers customerUserErrors; the
                            // first one's message is passed on. Only an empty or null list completes with true.
                            java.util.List<OrderData.UserError> errors = (java.util.List<OrderData.UserError>) ((OrderData.CheckoutPayload) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getValue("customerRecover")).getValue("customerUserErrors");
                            if (errors != null && errors.size() > 0) {
                                // Here the handler is called before the error is reported, the
                                // reverse of the other branches.
                                handler.onResult(false, errors.get(0).getMessage());
                                RequestErrorReporter.reportRequestError(orderData,apiResult,"Shopify", "resetPasswordShopify",null);
                            }
                            else
                                handler.onResult(true);
                        }
                    } catch (Exception e) {
                        // Catches failures from the payload casts and lookups, such as
                        // customerRecover being absent from the data.
                        RequestErrorReporter.reportRequestError(orderData,apiResult,"Shopify", "resetPasswordShopify",null);
                        handler.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportRequestError(orderData,apiResult,"Shopify", "resetPasswordShopify",null);
                    // Any result other than ApiSuccess is handled as ApiFailure, and its error's
                    // message is passed along.
                    handler.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
                }
                break;
            }
            default:
            {
                ApiResult apiResult = (ApiResult) input;
                StringValue stringValue = ((StringValue) source);
                if (apiResult instanceof ApiResult.ApiSuccess) {
                    try {
                        if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                            // The report gets CheckoutApi.buildQuery(stringValue), which is built
                            // anew at each reporting site in this branch.
                            RequestErrorReporter.reportRequestError(CheckoutApi.buildQuery(stringValue),apiResult,"Shopify", "completeOrderPayment",null);
                            handler.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                        } else {
                            // data and the node are not null-checked. If either is missing,
                            // getNode or getValue throws inside the try, which ends as
                            // onResult(false).
                            ResponseReader response = (OrderData.PaymentData) (((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) apiResult).response.data).getNode());
                            // A null or empty errorMessage counts as success. A non-empty one is
                            // passed to the handler exactly as getValue returns it.
                            if (!TextUtils.isEmpty(((String) ((OrderData.PaymentData) response).getValue("errorMessage"))))
                            {
                                RequestErrorReporter.reportRequestError(CheckoutApi.buildQuery(stringValue),apiResult,"Shopify", "completeOrderPayment",null);
                                handler.onResult(false, ((OrderData.PaymentData) response).getValue("errorMessage"));
                            }
                            else
                            {
                                handler.onResult(true);
                            }
                        }
                    } catch (Exception e) {
                        RequestErrorReporter.reportRequestError(CheckoutApi.buildQuery(stringValue),apiResult,"Shopify", "completeOrderPayment",null);
                        handler.onResult(false);
                    }
                } else {
                    RequestErrorReporter.reportRequestError(CheckoutApi.buildQuery(stringValue),apiResult,"Shopify", "completeOrderPayment",null);
                    handler.onResult(false, ((ApiResult.ApiFailure) apiResult).error.getMessage());
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
