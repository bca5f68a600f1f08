package app.callback;

import app.checkout2.ResultCallback2;
import graphql.query.GraphQLError;
import storefront.ApiResult;
import storefront.GraphResponse;
import storefront.OrderData;

/**
 * Hands a predictive search's answer to its callback on the UI thread; the mode picks the path:
 * 1 a response with errors fails with the first error's message, 2 the response (its
 * {@code predictiveSearch} result) succeeds, 5 a discount code the checkout refused fails with the
 * first user error's message.
 */
public final class SearchResultTask implements Runnable {
    public final ResultCallback2 callback;
    public final ApiResult result;
    public final int mode;

    public SearchResultTask(ResultCallback2 callback, ApiResult result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        GraphResponse response = ((ApiResult.ApiSuccess) result).response;
        if (mode == 1) {
            callback.onResult(false, ((GraphQLError) response.errors.get(0)).message);
        } else if (mode == 5) {
            callback.onResult(false, ((OrderData.MutationData) response.data).getDiscountPayload().getUserErrors().get(0).getMessage());
        } else {
            callback.onResult(true, response);
        }
    }
}
