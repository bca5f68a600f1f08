/*
 * Writes a customerAccessTokenCreate mutation field whose input object holds the email and
 * password from the captured CustomerInput. Its result selection asks for the access token with
 * its expiry and for customerUserErrors with field and message.
 */
package app.checkout2;

import graphql.query.QueryBuilder;
import helpers.QueryText;
import storefront.OrderData;
import app.queries.AppendCharNameCharName;
import app.dialog.DialogCloseOrAppend;
import app.queries.AppendNameCharNameChar;

public final class CustomerTokenMutation implements OrderData.MutationWriter {
    public final OrderData.CustomerInput input;

    @Override
    public final void define(OrderData.ApiRequest _queryBuilder) {
        OrderData.CustomerInput input = this.input;
        _queryBuilder.appendField("customerAccessTokenCreate");
        _queryBuilder.builder.append("(input:");
        StringBuilder inputBuilder = _queryBuilder.builder;
        inputBuilder.append('{');
        inputBuilder.append("");
        inputBuilder.append("email:");
        QueryText.appendQuoted(input.email, inputBuilder, ",", "password:");
        // The password is converted with toString before quoting, so a null password throws
        // NullPointerException here.
        QueryBuilder.appendQuoted(inputBuilder, input.password.toString());
        inputBuilder.append('}');
        _queryBuilder.builder.append(')');
        _queryBuilder.builder.append('{');
        StringBuilder resultBuilder = _queryBuilder.builder;
        AppendNameCharNameChar.a(resultBuilder, "customerAccessToken", '{', "accessToken", ',');
        // The brace passed here closes customerAccessToken before customerUserErrors opens its own
        // selection.
        DialogCloseOrAppend.b(resultBuilder, "expiresAt", '}', ',', "customerUserErrors");
        AppendCharNameCharName.b(resultBuilder, '{', "field", ',', "message");
        // Closes customerUserErrors; the next brace closes the mutation's result selection.
        resultBuilder.append('}');
        _queryBuilder.builder.append('}');
    }

    public CustomerTokenMutation(OrderData.CustomerInput input) {
        this.input = input;
    }
}
