/*
 * Callback that reads the ready flag of a cart session node and returns its negation as a Boolean
 * to the Kotlin caller.
 */
package app.checkout2;

import storefront.ApiResult;
import storefront.OrderData;

import kotlin.jvm.functions.Function1;

public final
class ReadyCheck implements Function1 {
    public final ResultCallback2 callback;

    public
    ReadyCheck(final ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final
    Object invoke(final Object o) {
        final ApiResult result = (ApiResult)o;
        Boolean value;
        try {
            final OrderData.CartSession cartSession = (OrderData.CartSession) ((OrderData.ShopInfoData)((ApiResult.ApiSuccess)result).response.data).getNode();
            value = !(Boolean)cartSession.getValue("ready");
        }
        catch (Exception ex) {
            this.callback.onResult(false);
            value = false;
        }
        return value;
    }
}
