/*
 * Serves two roles through one target. As a result callback it expects a CommonSignUpActivity and
 * hands the outcome to SignUpFinishRunnable on the UI thread. As a mutation writer it expects an
 * OrderData.ShippingRate and writes the checkoutShippingLineUpdate mutation. Each method casts
 * target itself, so an instance works only in the role that matches its constructor argument.
 */
package app.callbacks;

import app.checkout2.CheckoutFieldsWriter;
import app.checkout2.ResultCallback2;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSignUpActivity;

import graphql.query.StringValue;
import graphql.query.QueryBuilder;

import storefront.OrderData;
import app.queries.AppendCharNameChar;
import app.queries.AppendCharNameCharName;

public final class CheckoutShippingCallback implements ResultCallback2, OrderData.MutationWriter {
    public final Object target;

    public CheckoutShippingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonSignUpActivity commonSignUpActivity = (CommonSignUpActivity) this.target;
        commonSignUpActivity.runOnUiThread(new SignUpFinishRunnable(commonSignUpActivity, success));
    }

    // Builds the checkoutShippingLineUpdate mutation for the selected shipping rate
    @Override
    public void define(OrderData.ApiRequest mutationQuery) {
        OrderData.ShippingRate shippingRate = (OrderData.ShippingRate) this.target;
        // The id is read from the application's current checkout, so a checkout must exist before
        // define runs.
        StringValue id = BelritoApplication.instance.checkout.getId();
        String handle = shippingRate.getHandle();
        mutationQuery.appendField("checkoutShippingLineUpdate");
        mutationQuery.builder.append("(checkoutId:");
        QueryBuilder.appendQuoted(mutationQuery.builder, id.value);
        mutationQuery.builder.append(",shippingRateHandle:");
        QueryBuilder.appendQuoted(mutationQuery.builder, handle.toString());
        mutationQuery.builder.append(')');
        // This brace opens the mutation's selection set, and the last append closes it. Between
        // them, checkout and checkoutUserErrors are written as sibling fields separated by a
        // comma.
        mutationQuery.builder.append('{');
        StringBuilder builder = mutationQuery.builder;
        CheckoutFieldsWriter checkoutFields = new CheckoutFieldsWriter();
        builder.append("checkout");
        builder.append('{');
        // CheckoutFieldsWriter fills the checkout selection through the same builder, so its
        // output lands between these two braces.
        checkoutFields.define(new OrderData.CheckoutQuery(builder));
        builder.append('}');
        builder.append(',');
        builder.append("checkoutUserErrors");
        AppendCharNameCharName.b(builder, '{', "code", ',', "field");
        AppendCharNameChar.a(builder, ',', "message", '}');
        mutationQuery.builder.append('}');
    }
}
