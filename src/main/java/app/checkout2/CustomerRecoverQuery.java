/*
 * Serves as both a mutation writer and a query writer around one string. As a mutation it writes
 * customerRecover with the string as the email and asks for customerUserErrors code, field and
 * message. As a query it writes a blog field that uses the same string as its handle argument and
 * selects only title.
 */
package app.checkout2;

import java.util.HashSet;

import storefront.OrderData;

import graphql.query.QueryBuilder;
import app.queries.AppendCharNameChar;

public final class CustomerRecoverQuery implements OrderData.SearchQuery, OrderData.MutationWriter {
    /**
     * Used as the email argument in the mutation and as the handle in the blog query; only the
     * query tolerates null, since the mutation calls toString on it.
     */
    public final String email;

    public CustomerRecoverQuery(String str) {
        this.email = str;
    }

    @Override
    public void define(OrderData.ApiRequest apiRequest) {
        String str = this.email;
        apiRequest.appendField("customerRecover");
        apiRequest.builder.append("(email:");
        QueryBuilder.appendQuoted(apiRequest.builder, str.toString());
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb = apiRequest.builder;
        sb.append("customerUserErrors");
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("field");
        sb.append(',');
        sb.append("message");
        sb.append('}');
        apiRequest.builder.append('}');
    }

    @Override
    public void define(OrderData.QueryBuilder rootQuery) {
        String str = this.email;
        rootQuery.appendField("blog");
        StringBuilder sb = rootQuery.builder;
        boolean mEmpty = true;
        HashSet hashSet = new HashSet();
        // With a null string no argument list is written, and the field goes straight to its title
        // selection.
        if (str != null) {
            if (!hashSet.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            AppendCharNameChar.a(sb, '(', "handle", ':');
            QueryBuilder.appendQuoted(rootQuery.builder, str);
            mEmpty = false;
        }
        // Close the argument list only if an argument was written
        if (!mEmpty) {
            sb.append(')');
        }
        rootQuery.builder.append('{');
        new OrderData.BlogQuery(rootQuery.builder).appendField("title");
        rootQuery.builder.append('}');
    }
}
