/*
 * Appends a blogByHandle query with articleByHandle nested inside it, so one request fetches an
 * article by its blog's handle and its own handle. Both handles are written with
 * QueryBuilder.appendQuoted.
 */
package app.checkout2;

import graphql.query.QueryBuilder;
import storefront.OrderData;

/** An article of a blog, both by handle, with what ArticleLoadCallback stores. */
public final class ShippingAddressQuery implements OrderData.SearchQuery {
    public final String blogHandle;
    public final String articleHandle;

    public ShippingAddressQuery(String blogHandle, String articleHandle) {
        this.blogHandle = blogHandle;
        this.articleHandle = articleHandle;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("blogByHandle");
        query.builder.append("(handle:");
        QueryBuilder.appendQuoted(query.builder, blogHandle);
        // The article field sits inside the blog's braces; the final append closes both.
        query.builder.append("){id,articleByHandle(handle:");
        QueryBuilder.appendQuoted(query.builder, articleHandle);
        query.builder.append("){id,title,excerpt,content,tags,url,author{name},image{id,url}}}");
    }
}
