/*
 * Stateless predicate over an ApiResult, shared through INSTANCE, that returns a Boolean.
 */
package app.dialog;

import kotlin.jvm.functions.Function1;

import storefront.ApiResult;
import storefront.OrderData;

public final class ReadyStateChecker implements Function1 {
    public static final ReadyStateChecker INSTANCE = new ReadyStateChecker();

    @Override
    public final Object invoke(Object obj) {
        Boolean isReady;
        ApiResult result = (ApiResult) obj;
        try {
            // True for a failure, or for a success whose cart session has ready set to false; a
            // success with ready true gives false. Any exception while casting or reading the node
            // gives false too, including unboxing a null ready value.
            if (result instanceof ApiResult.ApiFailure ||
                    (result instanceof ApiResult.ApiSuccess &&
                            !(boolean)((OrderData.CartSession)((OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data)
                                    .getNode())
                                    .getValue("ready"))) {
                isReady = true;
            } else {
                isReady = false;
            }
        } catch (Exception e) {
            isReady = false;
        }
        return isReady;
    }
}
