/*
 * Wraps another ResultCallback2. When onResult is called, it posts a BlogArticleLoader to the main
 * thread carrying the success flag and the results array, together with the tag, flag, query and
 * earlier ApiResult captured at construction. Apart from the post, nothing runs on the calling
 * thread.
 */
package app.checkout2;

import android.os.Handler;
import android.os.Looper;

import storefront.ApiResult;
import storefront.OrderData.QueryBuilder;

public final class ForwardingResultCallback implements ResultCallback2 {
    public final ResultCallback2 wrapped;
    public final String tag;
    public final boolean flag;
    public final QueryBuilder requestContext;
    public final ApiResult result;

    public ForwardingResultCallback(ResultCallback2 resultCallback, String str, boolean z, QueryBuilder queryBuilder, ApiResult apiResult) {
        this.wrapped = resultCallback;
        this.tag = str;
        this.flag = z;
        this.requestContext = queryBuilder;
        this.result = apiResult;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        new Handler(Looper.getMainLooper()).post(new BlogArticleLoader(success, this.wrapped, results, this.tag, this.flag, this.requestContext, this.result));
    }
}
