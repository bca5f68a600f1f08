package app.checkout2;

import kotlin.jvm.functions.Function1;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * Whether the checkout's shipping rates query is sent again: while it answers with a checkout whose
 * rates are not there yet (the shop computes them after the address is set).
 */
public final class RetryCondition implements Function1<Object, Boolean> {
    public final ResultCallback2 callback;

    public RetryCondition(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Boolean invoke(Object result) {
        if (!(result instanceof ApiResult.ApiSuccess) || ((ApiResult.ApiSuccess) result).response.hasErrors) {
            return false;
        }
        Object data = ((ApiResult.ApiSuccess) result).response.data;
        if (!(data instanceof OrderData.ShopInfoData)
                || !(((OrderData.ShopInfoData) data).getNode() instanceof OrderData.CartSession)) {
            return false;
        }
        OrderData.AvailableShippingRates rates = ((OrderData.CartSession) ((OrderData.ShopInfoData) data).getNode())
                .getAvailableShippingRates();
        return rates == null || rates.getShippingRates() == null;
    }
}
