package app.playback;

import android.os.Bundle;

import androidx.constraintlayout.core.state.i_2;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackException;

/**
 * Has no fields, so every method's output depends only on its argument, and the three instances
 * behave identically.
 */
public final class CheckoutQueryWriter2 implements Bundleable.Creator,
        da.o_2.i4_2, da.o_2.ha, da.o_2.a8_2 {
    public static final CheckoutQueryWriter2 INSTANCE_PRIMARY = new CheckoutQueryWriter2();
    public static final CheckoutQueryWriter2 INSTANCE_SECONDARY = new CheckoutQueryWriter2();
    public static final CheckoutQueryWriter2 INSTANCE_TERTIARY = new CheckoutQueryWriter2();

    @Override
    public final void b(da.o_2.h4_2 query) {
        i_2.a(query, "firstName", "lastName", "id", "email");
        query.b("phone");
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Rebuilds a PlaybackException from its Bundle form.
        return PlaybackException.CREATOR.fromBundle(bundle);
    }

    /**
     * Writes a Checkout selection with ready and order, where order has totalPrice,
     * totalShippingPrice and totalTax, each taking amount and currencyCode. The direct appends and
     * the helper calls must leave the braces balanced, so change an opening brace together with
     * its closing one.
     */
    @Override
    public final void i(da.o_2.z7_2 query) {
        query.c("Checkout");
        StringBuilder builder;
        ga.g_2<da.o_2.m2_2> checkoutQuery = new da.o_2.m2_2(builder = query.a);
        checkoutQuery.b("ready");
        checkoutQuery.b("order");
        builder.append('{');
        ga.g_2<da.o_2.l8_2> orderQuery = new da.o_2.l8_2(builder);
        orderQuery.b("totalPrice");
        builder.append('{');
        builder.append("amount");
        builder.append(',');
        builder.append("currencyCode");
        builder.append('}');
        orderQuery.b("totalShippingPrice");
        androidx.constraintlayout.core.state.m_2.b(builder, '{', "amount", ',', "currencyCode");
        builder.append('}');
        orderQuery.b("totalTax");
        builder.append('{');
        androidx.constraintlayout.core.state.p_2.a(builder, "amount", ',', "currencyCode", '}');
        builder.append('}');
        query.a.append('}');
    }

    @Override
    public final void g(da.o_2.ga_2 query) {
        // Writes localization with availableCountries and country, both selecting the same fields;
        // keep the two blocks in step.
        query.b("localization");
        query.a.append('{');
        StringBuilder builder = query.a;
        builder.append("availableCountries");
        builder.append('{');
        ga.g_2<da.o_2.l3_2> countriesQuery = new da.o_2.l3_2(builder);
        countriesQuery.b("name");
        countriesQuery.b("isoCode");
        countriesQuery.b("availableLanguages");
        builder.append('{');
        androidx.constraintlayout.core.state.p_2.a(builder, "name", ',', "endonymName", ',');
        builder.append("isoCode");
        builder.append('}');
        countriesQuery.b("currency");
        androidx.constraintlayout.core.state.m_2.b(builder, '{', "name", ',', "isoCode");
        androidx.constraintlayout.core.state.l_2.a(builder, ',', "symbol", '}');
        countriesQuery.b("unitSystem");
        builder.append('}');
        // Separates the two sibling selections inside localization.
        builder.append(',');
        builder.append("country");
        builder.append('{');
        ga.g_2<da.o_2.l3_2> countryQuery = new da.o_2.l3_2(builder);
        countryQuery.b("name");
        countryQuery.b("isoCode");
        countryQuery.b("availableLanguages");
        builder.append('{');
        androidx.constraintlayout.core.state.p_2.a(builder, "name", ',', "endonymName", ',');
        builder.append("isoCode");
        builder.append('}');
        countryQuery.b("currency");
        androidx.constraintlayout.core.state.m_2.b(builder, '{', "name", ',', "isoCode");
        androidx.constraintlayout.core.state.l_2.a(builder, ',', "symbol", '}');
        countryQuery.b("unitSystem");
        builder.append('}');
        query.a.append('}');
    }
}
