/*
 * Writes GraphQL selection text for storefront queries, and also rebuilds PlaybackException
 * objects from a Bundle. Each define method appends straight to the StringBuilder held by the
 * query it receives, so text comes out in call order. Braces must balance across helper calls and
 * raw appends together. The customer definition selects name, id, email and phone, the node
 * definition a Checkout's readiness and order totals, and the search definition localization data
 * for the available countries and the current country. No state is kept between calls.
 */
package app.playback;

import android.os.Bundle;

import app.queries.CustomerFieldsAppender;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;
import storefront.OrderData;
import app.queries.AppendCharNameChar;
import app.queries.AppendCharNameCharName;
import app.queries.AppendNameCharNameChar;

public final class CheckoutQueryWriter2 implements Bundleable.Creator,
        OrderData.CustomerQueryDefinition, OrderData.SearchQuery, OrderData.NodeQueryDefinition {
    /**
     * The class has no fields, so the three instances behave alike and differ only by identity.
     */
    public static final CheckoutQueryWriter2 INSTANCE_PRIMARY = new CheckoutQueryWriter2();
    public static final CheckoutQueryWriter2 INSTANCE_SECONDARY = new CheckoutQueryWriter2();
    public static final CheckoutQueryWriter2 INSTANCE_TERTIARY = new CheckoutQueryWriter2();

    @Override
    public final void define(OrderData.CustomerQuery query) {
        CustomerFieldsAppender.a(query, "firstName", "lastName", "id", "email");
        // phone is added by its own call after the helper's four fields.
        query.appendField("phone");
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Delegates wholly to the library's PlaybackException creator; none of the query code
        // takes part.
        return PlaybackException.CREATOR.fromBundle(bundle);
    }

    @Override
    public final void define(OrderData.NodeQuery query) {
        query.appendFragment("Checkout");
        StringBuilder builder;
        // builder is the query's own StringBuilder, so this wrapper and orderQuery below write
        // into the same text as query itself.
        graphql.query.QueryBuilder<OrderData.CheckoutQuery> checkoutQuery = new OrderData.CheckoutQuery(builder = query.builder);
        checkoutQuery.appendField("ready");
        checkoutQuery.appendField("order");
        // Opens order's selection; the brace written after totalTax's block closes it.
        builder.append('{');
        graphql.query.QueryBuilder<OrderData.OrderQuery> orderQuery = new OrderData.OrderQuery(builder);
        orderQuery.appendField("totalPrice");
        // Each money field gets its own amount and currencyCode sub-selection, closed before the
        // next field is appended.
        builder.append('{');
        builder.append("amount");
        builder.append(',');
        builder.append("currencyCode");
        builder.append('}');
        orderQuery.appendField("totalShippingPrice");
        AppendCharNameCharName.b(builder, '{', "amount", ',', "currencyCode");
        builder.append('}');
        orderQuery.appendField("totalTax");
        builder.append('{');
        AppendNameCharNameChar.a(builder, "amount", ',', "currencyCode", '}');
        builder.append('}');
        // Across this method one more closing brace is appended than opening ones, so this last
        // brace balances whatever the appendFragment call left open.
        query.builder.append('}');
    }

    @Override
    public final void define(OrderData.QueryBuilder query) {
        query.appendField("localization");
        // Opens localization's selection, which the final brace of this method closes.
        query.builder.append('{');
        StringBuilder builder = query.builder;
        // availableCountries is appended raw rather than through appendField, so the comma that
        // separates it from country is written by hand further down.
        builder.append("availableCountries");
        builder.append('{');
        graphql.query.QueryBuilder<OrderData.CountryQuery> countriesQuery = new OrderData.CountryQuery(builder);
        countriesQuery.appendField("name");
        countriesQuery.appendField("isoCode");
        countriesQuery.appendField("availableLanguages");
        // Nested selection for availableLanguages: name, endonymName and isoCode.
        builder.append('{');
        AppendNameCharNameChar.a(builder, "name", ',', "endonymName", ',');
        builder.append("isoCode");
        builder.append('}');
        countriesQuery.appendField("currency");
        AppendCharNameCharName.b(builder, '{', "name", ',', "isoCode");
        AppendCharNameChar.a(builder, ',', "symbol", '}');
        countriesQuery.appendField("unitSystem");
        // Closes availableCountries' block. The country block below repeats its fields one for
        // one, so the two stay alike only if edited together.
        builder.append('}');
        builder.append(',');
        builder.append("country");
        builder.append('{');
        graphql.query.QueryBuilder<OrderData.CountryQuery> countryQuery = new OrderData.CountryQuery(builder);
        countryQuery.appendField("name");
        countryQuery.appendField("isoCode");
        countryQuery.appendField("availableLanguages");
        builder.append('{');
        AppendNameCharNameChar.a(builder, "name", ',', "endonymName", ',');
        builder.append("isoCode");
        builder.append('}');
        countryQuery.appendField("currency");
        AppendCharNameCharName.b(builder, '{', "name", ',', "isoCode");
        AppendCharNameChar.a(builder, ',', "symbol", '}');
        countryQuery.appendField("unitSystem");
        builder.append('}');
        query.builder.append('}');
    }
}
