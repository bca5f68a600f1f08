/*
 * Kotlin function callback for CheckoutWebViewClient2's order query. When a successful response
 * has no errors and a node is present, it reads the order from the cart session and tracks it as
 * placed. In every case it then redirects the owner to the cart and returns Unit.
 */
package app.dialog;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;
import storefront.GraphResponse;

public final class OrderStateHandler implements Function1 {
    public final CheckoutWebViewClient2 owner;

    public OrderStateHandler(CheckoutWebViewClient2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        CheckoutWebViewClient2 owner = OrderStateHandler.this.owner;
        ApiResult result = (ApiResult) obj;
        Objects.requireNonNull(owner);
        if (result instanceof ApiResult.ApiSuccess) {
            ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
            final GraphResponse data = success.response;
            if(! data.hasErrors &&
                    data.data != null &&
                    ((OrderData.ShopInfoData) data.data).getNode() != null) {
                // The node must be an OrderData.CartSession; any other type makes the cast throw
                // before redirectToCart is reached.
                OrderData.Order order = (OrderData.Order) ((OrderData.CartSession) ((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data).getNode()).getValue("order");
                EventTracker.getInstance().trackOrderPlaced(order);
            }
            owner.redirectToCart();
        } else {
            owner.redirectToCart();
        }
        return Unit.INSTANCE;
    }
}
