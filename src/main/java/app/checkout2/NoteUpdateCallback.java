/*
 * Handles the result of the checkout note mutation. Top-level GraphQL errors or a non-empty
 * checkoutUserErrors list are reported and end in onResult(false) with the first error's message.
 * Otherwise the returned checkout's note is written into the application checkout reader's
 * overrides and passed to onResult(true, note). An exception in the success branch is reported and
 * yields onResult(false) with no message, and a failure result passes its exception message. The
 * single return yields Unit.INSTANCE on every path.
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import graphql.query.GraphQLError;
import graphql.query.ResponseReader;
import storefront.ApiResult;
import storefront.OrderData;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoteUpdateCallback implements Function1 {
    public final OrderData.ApiRequest request;
    public final ResultCallback2 callback;

    public NoteUpdateCallback(OrderData.ApiRequest request, ResultCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        OrderData.ApiRequest req = this.request;
        final ResultCallback2 callback = this.callback;
        ApiResult apiResult = (ApiResult) value;
        if (apiResult instanceof ApiResult.ApiSuccess) {

            try {
                if (((ApiResult.ApiSuccess) apiResult).response.hasErrors) {
                    RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateNote", null);

                    callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) apiResult).response.errors.get(0)).message);
                } else {
                    // checkoutUserErrors holds the mutation's validation errors, and only an empty
                    // list lets the note be applied.
                    if (!((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getNoteUpdate().getValue("checkoutUserErrors")).isEmpty()) {
                            RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateNote", null);

                            callback.onResult(false, ((OrderData.UserError) ((List) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getNoteUpdate().getValue("checkoutUserErrors")).get(0)).getMessage());
                        } else {

                            ResponseReader cartData = BelritoApplication.instance.checkout;
                            Object overrideValue = ((OrderData.CartSession) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getNoteUpdate().getValue("checkout")).getNote();
                            // The new note is stored in the shared checkout's overrides map, keyed
                            // by the name getAlias gives for "note".
                            String cacheKey = cartData.getAlias("note");
                            Map overrides = cartData.overrides;
                            overrides.put(cacheKey, overrideValue);

                            // The note is read from the response again, so the caller receives the
                            // same value that was just stored.
                            callback.onResult(true, ((OrderData.CartSession) ((OrderData.MutationData) ((ApiResult.ApiSuccess) apiResult).response.data).getNoteUpdate().getValue("checkout")).getNote());
                        }
                    }
                } catch (Exception e) {
                    // Reached when a cast or lookup on the payload fails, for example when
                    // noteUpdate or checkout is missing.
                    RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateNote", null);
                    callback.onResult(false);
                }
            } else {
                RequestErrorReporter.reportRequestError(req, apiResult, "Shopify", "updateNote", null);
                ApiResult.ApiFailure failure = (ApiResult.ApiFailure) apiResult;
                callback.onResult(false, ((failure.error).getMessage()));
            }

            return Unit.INSTANCE;
    }
}
