/*
 * Writes GraphQL text into a shared builder for two requests that both use the one string this
 * object holds. As a query, the string is the handle in product(handle:…), with the fields of
 * ProductQueryBuilder. As a mutation, the same string is the checkout id in
 * checkoutCustomerAssociateV2, sent with the stored user's access token. Each define method closes
 * every parenthesis and brace it opens, so the caller's builder stays balanced.
 */
package app.checkout2;

import app.checkout2.CheckoutFieldsWriter;
import app.checkout2.ProductQueryBuilder;
import app.dialog.AppSettings;
import graphql.query.QueryBuilder;
import io.realm.Realm;
import storefront.OrderData;

/**
 * As a query, one product by its handle: product(handle:"…"){…the product's fields…}. As a mutation
 * (CheckoutApi.fetchById), the saved checkout of that id taken up for the signed-in customer:
 * checkoutCustomerAssociateV2(checkoutId:"…",customerAccessToken:"…"){checkout{…},checkoutUserErrors{…}}.
 */
public final class ProductHandleOrCheckoutQuery implements OrderData.SearchQuery, OrderData.MutationWriter {
    /**
     * The product's handle for the query, or the checkout's id for the mutation.
     */
    public final String handle;

    public ProductHandleOrCheckoutQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(OrderData.QueryBuilder query) {
        query.appendField("product");
        query.builder.append("(handle:");
        // QueryBuilder.appendQuoted adds the handle as a quoted string argument.
        QueryBuilder.appendQuoted(query.builder, handle);
        query.builder.append("){");
        new ProductQueryBuilder().define(new OrderData.ProductFields(query.builder));
        query.builder.append('}');
    }

    @Override
    public void define(OrderData.ApiRequest request) {
        request.appendField("checkoutCustomerAssociateV2");
        request.builder.append("(checkoutId:");
        QueryBuilder.appendQuoted(request.builder, handle);
        request.builder.append(",customerAccessToken:");
        // A Realm instance is opened only to read the stored user's access token. It is closed in
        // finally, so it is released even if reading the token throws.
        Realm realm = Realm.getDefaultInstance();
        try {
            QueryBuilder.appendQuoted(request.builder, AppSettings.getUser(realm).getAccessToken());
        } finally {
            realm.close();
        }
        request.builder.append("){checkout{");
        new CheckoutFieldsWriter().define(new OrderData.CheckoutQuery(request.builder));
        request.builder.append("},checkoutUserErrors{code,field,message}}");
    }
}
