/*
 * Turns the answer of a getVariantsByIds query into one callback. A failed request, or a response
 * with GraphQL errors, is reported and gives false with the first message. Otherwise it gives true
 * with the variants found among the response's nodes.
 */
package app.checkout2;

import java.util.ArrayList;
import java.util.List;

import graphql.query.GraphQLError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/** Variants by ids (mode 0): true with the variants found, or false with the first error. */
public final class VariantsByIdsHandler implements Function1 {
    public final ResultCallback2 callback;
    public final OrderData.QueryBuilder query;
    public final int mode;

    public VariantsByIdsHandler(ResultCallback2 callback, OrderData.QueryBuilder query, int mode) {
        this.callback = callback;
        this.query = query;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj) {
        ApiResult result = (ApiResult) obj;
        if (!(result instanceof ApiResult.ApiSuccess)) {
            RequestErrorReporter.reportRequestError(query, result, "Shopify", "getVariantsByIds", null);
            callback.onResult(false, ((ApiResult.ApiFailure) result).error.getMessage());
        } else if (((ApiResult.ApiSuccess) result).response.hasErrors) {
            RequestErrorReporter.reportRequestError(query, result, "Shopify", "getVariantsByIds", null);
            callback.onResult(false, ((GraphQLError) ((ApiResult.ApiSuccess) result).response.errors.get(0)).message);
        } else {
            List<OrderData.ProductVariant> variants = new ArrayList<>();
            OrderData.ShopInfoData data = (OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data;
            // Missing data or a missing node list still gives true, with an empty list.
            if (data != null && data.getNodes() != null) {
                for (OrderData.Node node : data.getNodes()) {
                    // Nodes of other types are skipped, as are null entries, since instanceof is
                    // false for null. For example, nodes [variant, null, variant] give a list of
                    // two.
                    if (node instanceof OrderData.ProductVariant) {
                        variants.add((OrderData.ProductVariant) node);
                    }
                }
            }
            // The variants keep the order of the nodes in the response.
            callback.onResult(true, variants);
        }
        return Unit.INSTANCE;
    }
}
