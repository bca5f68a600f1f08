/*
 * Reads a collection from a shop query result. If the result succeeded and holds data with a
 * collection, the callback gets true plus the collection's id value and title; in every other case
 * it gets false with no values.
 */
package app.checkout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;

public final
class ProfileResultCallback implements Function1 {
    public final ResultCallback2 callback;

    public
    ProfileResultCallback(final ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final
    Object invoke(final Object o) {
        final ResultCallback2 serviceCallback = this.callback;
        final ApiResult result = (ApiResult)o;
        if (result instanceof ApiResult.ApiSuccess) {
            final ApiResult.ApiSuccess apiSuccess = (ApiResult.ApiSuccess)result;
            // Data and the collection are both checked for null, so an empty response gives false
            // rather than an exception.
            if (apiSuccess.response.data != null && ((OrderData.ShopInfoData)apiSuccess.response.data).getCollection() != null) {
                final OrderData.CollectionNode collection = ((OrderData.ShopInfoData)apiSuccess.response.data).getCollection();
                serviceCallback.onResult(true, collection.getId().value, (String)collection.getValue("title"));
            }
            else {
                serviceCallback.onResult(false);
            }
        }
        else {
            serviceCallback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
