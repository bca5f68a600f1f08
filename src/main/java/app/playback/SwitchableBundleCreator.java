/*
 * Combines three unrelated roles. It rebuilds PlaybackParameters from a Bundle, returns a Firebase
 * registrar's components unchanged, and writes a GraphQL fragment on ProductVariant that selects
 * the options, sale availability and available quantity. Each of the three shared instances stores
 * its own kind value, but no method here reads kind, so all instances behave the same.
 */
package app.playback;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import graphql.query.QueryBuilder;

import java.util.List;

import storefront.OrderData;
import app.queries.AppendCharNameChar;

public final class SwitchableBundleCreator implements Bundleable.Creator, ComponentRegistrarProcessor, OrderData.NodeQueryDefinition {
    public static final SwitchableBundleCreator KIND_ONE = new SwitchableBundleCreator(1);
    public static final SwitchableBundleCreator KIND_THREE = new SwitchableBundleCreator(3);
    public static final SwitchableBundleCreator KIND_TWO = new SwitchableBundleCreator(2);
    public final int kind;

    public SwitchableBundleCreator(int i) {
        this.kind = i;
    }

    @Override // ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override // storefront.OrderData.NodeQueryDefinition
    public void define(OrderData.NodeQuery nodeQuery) {
        nodeQuery.appendFragment("ProductVariant");
        StringBuilder builder;
        QueryBuilder<OrderData.VariantQueryBuilder> variantQuery = new OrderData.VariantQueryBuilder(builder = nodeQuery.builder);
        variantQuery.appendField("selectedOptions");
        AppendCharNameChar.a(builder.append('{').append("name"), ',', "value", '}');
        variantQuery.appendField("availableForSale");
        variantQuery.appendField("quantityAvailable");
        nodeQuery.builder.append('}');
    }

    @Override // Bundleable.Creator
    public Bundleable fromBundle(Bundle bundle) {
        // The keys are the base-36 strings of 0 and 1, that is "0" and "1". A missing key gives
        // 1.0 for speed or pitch, so an empty bundle yields speed 1 and pitch 1.
        float speed = bundle.getFloat(Integer.toString(0, 36), 1.0F);
        float pitch = bundle.getFloat(Integer.toString(1, 36), 1.0F);
        return new PlaybackParameters(speed, pitch);
    }
}
