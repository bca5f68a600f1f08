/*
 * Runnable that finishes a blog-article request. When success is true it opens the default Realm,
 * checks whether any blogs are stored and, if some are, passes the first result item, the blog id
 * and the more-pages flag to the callback. When success is false it reports the request error and
 * sends a bare false. All inputs are captured at construction and copied into locals at the start
 * of run.
 */
package app.checkout2;

import storefront.ApiResult;
import storefront.OrderData;
import io.realm.Realm;
import app.dialog.AppSettings;

public final class BlogArticleLoader implements Runnable {

    public final /* synthetic */ boolean success;
    public final /* synthetic */ ResultCallback2 callback;
    public final /* synthetic */ Object[] results;
    public final /* synthetic */ String blogId;
    public final /* synthetic */ boolean hasMore;
    public final /* synthetic */ OrderData.QueryBuilder query;
    public final /* synthetic */ ApiResult result;

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.success;
        ResultCallback2 blogArticleCallback = this.callback;
        Object[] objArr = this.results;
        String str = this.blogId;
        boolean z2 = this.hasMore;
        OrderData.QueryBuilder cartSelection = this.query;
        ApiResult response = this.result;
        // When success is true but no blogs are stored, run returns without invoking the callback
        // at all.
        if (z) {
            // The Realm is closed in finally, so it is released even if reading the blogs throws;
            // the count is taken before closing because the results belong to that instance.
            Realm realm = Realm.getDefaultInstance();
            boolean hasBlogs;
            try {
                AppSettings.getBlogs(realm);
                hasBlogs = AppSettings.getBlogs(realm).size() > 0;
            } finally {
                realm.close();
            }
            if (hasBlogs) {
                // Only the first element of results is forwarded, so an empty array throws
                // ArrayIndexOutOfBoundsException here.
                blogArticleCallback.onResult(true, objArr[0], str, z2);
            }
            return;
        }

        // Failure path: the query and the raw result are reported before the callback is told
        // false, with no message.
        RequestErrorReporter.reportRequestError(cartSelection, response, "Shopify", "getBlogArticleByIds", null);
        blogArticleCallback.onResult(false);
    }

    public BlogArticleLoader(boolean z, ResultCallback2 blogArticleCallback, Object[] objArr, String str, boolean z2, OrderData.QueryBuilder cartSelection, ApiResult response) {
        this.success = z;
        this.callback = blogArticleCallback;
        this.results = objArr;
        this.blogId = str;
        this.hasMore = z2;
        this.query = cartSelection;
        this.result = response;
    }
}
