/*
 * Turns a Storefront GraphQL result into stored data or an updated checkout, then reports through
 * a ResultCallback2. The blog path converts article edges into BlogPost records with tags and
 * author, reads hasNextPage and the last edge's cursor, and saves the posts. The
 * customer-association path stores the returned checkout on the application object. A failure
 * result is reported through RequestErrorReporter in both paths, and so is an empty blog page. A
 * customer-association success without a checkout only calls onResult(false).
 */
package app.checkout2;

import com.belrito.BelritoApplication;

import graphql.query.QueryBuilder;
import graphql.query.ResponseReader;
import io.realm.RealmList;
import app.model.BlogPost;
import app.model.PostAuthor;
import app.model.PostTag;
import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AppSettings;

/**
 * Handles one GraphQL result; mode picks the handler. Mode 0 expects an OrderData.QueryBuilder request
 * and a blog node. Any other mode expects an OrderData.ApiRequest and a customer-association
 * payload. The request is kept as Object and cast inside run, so a mode that does not match its
 * request type throws ClassCastException there.
 */
public final class ShopifyQueryTask implements Runnable {
    public final int mode;
    public final ApiResult result;
    public final ResultCallback2 callback;
    public final Object request;

    public ShopifyQueryTask(ApiResult result, ResultCallback2 callback, QueryBuilder request, int mode) {
        this.mode = mode;
        this.result = result;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void run() {
        // Every path either calls callback.onResult itself or, on a saved blog page, hands the
        // callback to ForwardingResultCallback.
        switch (mode) {
            case 0: {
                ApiResult result = this.result;
                ResultCallback2 callback = this.callback;
                OrderData.QueryBuilder request = (OrderData.QueryBuilder) this.request;
                if (result instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
                    // These defaults stand when data or the node is missing. A null productList
                    // then leads to the failure branch below.
                    RealmList<BlogPost> productList = null;
                    String lastCursor = null;
                    boolean hasNextPage = false;

                    ResponseReader reader = success.response.data;
                    // A null reader or node skips conversion, leaving productList null.
                    if (reader != null && ((OrderData.ShopInfoData) reader).getNode() != null) {
                        OrderData.BlogNode edges = (OrderData.BlogNode) ((OrderData.ShopInfoData) success.response.data).getNode();

                        productList = new RealmList<>();
                        for (OrderData.ArticleEdge edge : edges.getArticles().getEdges()) {
                            BlogPost product = new BlogPost();
                            // Each field is copied only when it is non-null, so a BlogPost keeps
                            // its default value for any missing field.
                            if (edge.getArticle().getId() != null)
                                product.id = edge.getArticle().getId().value;
                            if (edge.getArticle().getTitle() != null)
                                product.name = edge.getArticle().getTitle();
                            if (edge.getArticle().getImage() != null)
                                product.productImage = edge.getArticle().getImage().getUrl();
                            if (edge.getArticle().getUrl() != null)
                                product.productUrl = edge.getArticle().getUrl();
                            if (edge.getArticle().getExcerpt() != null)
                                product.description = edge.getArticle().getExcerpt();
                            // Each tag string becomes its own PostTag. postTagList is set only
                            // when the article has tags.
                            if (edge.getArticle().getTags() != null) {
                                RealmList<PostTag> tags = new RealmList<>();
                                for (String item : edge.getArticle().getTags()) {
                                    PostTag tag = new PostTag();
                                    tag.name = item;
                                    tags.add(tag);
                                }
                                product.postTagList = tags;
                            }
                            if (edge.getArticle().getAuthor() != null) {
                                PostAuthor author = new PostAuthor();
                                // The Storefront gives an article's author no id: only a name.
                                if (edge.getArticle().getAuthor().getId() != null)
                                    author.id = edge.getArticle().getAuthor().getId().value;
                                // The author's name is copied even when it is null.
                                author.name = edge.getArticle().getAuthor().getName();
                                product.postAuthor = author;
                            }
                            productList.add(product);
                        }
                        if (success.response.data != null && ((OrderData.ShopInfoData) success.response.data).getNode() != null) {
                            // hasNextPage comes from the articles' pageInfo and stays false unless
                            // that says otherwise.
                            hasNextPage = ((OrderData.PagingInfo) ((OrderData.BlogNode) ((OrderData.ShopInfoData) success.response.data).getNode()).getArticles().getValue("pageInfo")).hasNextPage();

                        }
                        int size = 0;
                        // The last edge's cursor is the point where paging resumes. With 3 edges,
                        // size is 3 and the cursor at index 2 becomes lastCursor. With no edges,
                        // lastCursor stays null.
                        if (((OrderData.BlogNode) ((OrderData.ShopInfoData) success.response.data).getNode()).getArticles().getEdges().size() > 0) {
                            size = ((OrderData.BlogNode) ((OrderData.ShopInfoData) success.response.data).getNode()).getArticles().getEdges().size();
                        }
                        if (size > 0) {
                            lastCursor = (String) ((OrderData.ArticleEdge) ((OrderData.BlogNode) ((OrderData.ShopInfoData) success.response.data).getNode()).getArticles().getEdges().get(size - 1)).getValue("cursor");
                        }
                    }
                    // An empty page counts as a failure: zero articles are reported and give false
                    // even though the query succeeded.
                    if (productList != null && productList.size() > 0) {
                        String endCursor = lastCursor != null ? lastCursor : null;

                        io.realm.Realm.getDefaultInstance().close();
                        // This branch never calls onResult itself. The callback travels inside
                        // ForwardingResultCallback with the cursor, the paging flag, the request
                        // and the result.
                        AppSettings.saveBlogPosts(productList, new ForwardingResultCallback(callback, endCursor, hasNextPage, request, result));

                    } else {
                        // Reached for missing data, a missing node or a page with no articles.
                        RequestErrorReporter.reportRequestError(request, result, "Shopify", "getBlogArticleByIds", null);
                        callback.onResult(false);
                    }

                } else {
                    RequestErrorReporter.reportRequestError(request, result, "Shopify", "getBlogArticleByIds", null);
                    callback.onResult(false);
                }
                return;
            }

            default: {
                ApiResult result = this.result;
                ResultCallback2 callback = this.callback;
                OrderData.ApiRequest request = (OrderData.ApiRequest) this.request;
                if (result instanceof ApiResult.ApiSuccess) {
                    ApiResult.ApiSuccess success = (ApiResult.ApiSuccess) result;
                    ResponseReader reader = success.response.data;
                    // Success needs data, a customerAssociation payload and a checkout inside it.
                    // A missing piece gives onResult(false) without a report.
                    if (reader != null && ((OrderData.MutationData) reader).getCustomerAssociation() != null
                            && (OrderData.CartSession) ((OrderData.MutationData) success.response.data).getCustomerAssociation().getValue("checkout") != null) {
                        // The returned checkout replaces the application's current one before the
                        // callback runs, so the callback sees the associated checkout.
                        BelritoApplication.instance.setCheckout((OrderData.CartSession) ((OrderData.MutationData) success.response.data).getCustomerAssociation().getValue("checkout"));
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                } else {
                    // Only a failure result is reported in this path.
                    RequestErrorReporter.reportRequestError(request, result, "Shopify", "checkoutCustomerAssociateV2", null);
                    callback.onResult(false);
                }
                return;
            }
        }
    }

}
