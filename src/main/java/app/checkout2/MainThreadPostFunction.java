/*
 * Bridges a second request result to the main thread. invoke receives a new ApiResult and posts a
 * LoginTask holding both that result and the ApiResult given at construction, along with the
 * query, callback, ShopDetails array, source name and timestamp. All interpretation of the two
 * results happens inside LoginTask.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import storefront.ApiResult;
import storefront.OrderData.QueryBuilder;
import storefront.OrderData.ShopDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

public final class MainThreadPostFunction implements Function1 {
    public final ResultCallback2 callbackHolder;
    public final QueryBuilder resultCallback;
    public final ShopDetails[] productArray;
    public final ApiResult result;
    public final String sourceName;
    public final DateTime timestamp;

    public MainThreadPostFunction(ApiResult apiResult, QueryBuilder queryBuilder, ResultCallback2 serviceCallback, ShopDetails[] shopDetailsArr, String str, DateTime dateTime) {
        this.result = apiResult;
        this.resultCallback = queryBuilder;
        this.callbackHolder = serviceCallback;
        this.productArray = shopDetailsArr;
        this.sourceName = str;
        this.timestamp = dateTime;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult apiResult = this.result;
        QueryBuilder queryBuilder = this.resultCallback;
        ResultCallback2 serviceCallback = this.callbackHolder;
        ShopDetails[] shopDetailsArr = this.productArray;
        String str = this.sourceName;
        DateTime dateTime = this.timestamp;
        ApiResult apiResult2 = (ApiResult) obj;
        // LoginTask takes apiResult2, the result just received, before apiResult, the one captured
        // at construction.
        new Handler(Looper.getMainLooper()).post(new LoginTask(apiResult2, apiResult, queryBuilder, serviceCallback, shopDetailsArr, str, dateTime));
        return Unit.INSTANCE;
    }
}
