/*
 * Gathers several unrelated hooks in one class. As an ExtractorsFactory it always yields one new
 * AmrExtractor built with 0. As an OnFailureListener for a place request, it logs ApiException
 * failures and then, for every exception, replaces the app-wide Places autocomplete session token.
 * As a query writer, it appends a collection's title and its first page of products, and
 * separately writes inline fragments for three discount application types with their value fields.
 * The four shared instances differ only in mode.
 */
package shopify.fragments;

import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import storefront.OrderData;

import java.util.Map;

import app.checkout2.ProductQueryBuilder;

public final class ShopifyFragments implements ExtractorsFactory, OnFailureListener, OrderData.CollectionsQuery {
    public static final ShopifyFragments MODE_1 = new ShopifyFragments(1);
    public static final ShopifyFragments MODE_2 = new ShopifyFragments(2);
    public static final ShopifyFragments MODE_8 = new ShopifyFragments(8);
    public static final ShopifyFragments MODE_9 = new ShopifyFragments(9);

    public final int mode;

    public ShopifyFragments(int mode) {
        this.mode = mode;
    }

    @Override
    public Extractor[] createExtractors() {
        // A new extractor array is built on every call, so callers never share extractor
        // instances.
        return new Extractor[]{new AmrExtractor(0)};
    }

    /**
     * Produces title, then products with a limit of 10, not reversed and in default collection
     * order, selecting page info plus edges that hold each cursor and product node.
     */
    public void define(OrderData.CollectionFields collectionField) {
        collectionField.appendField("title");
        collectionField.appendField("products");
        OrderData.CollectionFields.ArgsBuilder argsBuilder = collectionField.new ArgsBuilder(collectionField.builder);
        argsBuilder.limit(10);
        argsBuilder.reverse(Boolean.FALSE);
        argsBuilder.sortKey(OrderData.CollectionSort.COLLECTION_DEFAULT);
        // Close the argument list only if an argument was written
        if (!argsBuilder.first) {
            argsBuilder.builder.append(')');
        }
        collectionField.builder.append('{');
        StringBuilder sb = collectionField.builder;
        sb.append("pageInfo");
        sb.append('{');
        sb.append("hasNextPage");
        sb.append(',');
        sb.append("hasPreviousPage");
        sb.append('}');
        sb.append(',');
        sb.append("edges");
        sb.append('{');
        sb.append("cursor");
        ProductQueryBuilder productQueryBuilder = new ProductQueryBuilder();
        sb.append(',');
        sb.append("node");
        sb.append('{');
        // ProductQueryBuilder writes the product's fields inside node; the two braces after it
        // close node and edges, and the last one closes products.
        productQueryBuilder.define(new OrderData.ProductFields(sb));
        sb.append('}');
        sb.append('}');
        collectionField.builder.append('}');
    }

    /**
     * Writes one inline fragment per discount application type, and in each the value block splits
     * again into percentage and money fragments. The braces must balance, because each fragment
     * opened by appendFragment is closed by a literal brace.
     */
    public void define(OrderData.DiscountApplicationQuery field) {
        field.appendFragment("DiscountCodeApplication");
        StringBuilder builder = field.builder;
        builder.append("applicable");
        builder.append(',');
        builder.append("targetType");
        builder.append(',');
        builder.append("code");
        builder.append(',');
        builder.append("targetSelection");
        builder.append(',');
        builder.append("allocationMethod");
        builder.append(',');
        builder.append("value");
        builder.append('{');
        OrderData.ValueFields valueFields = new OrderData.ValueFields(builder);
        valueFields.appendFragment("PricingPercentageValue");
        builder.append("percentage");
        builder.append('}');
        valueFields.appendFragment("MoneyV2");
        builder.append("currencyCode");
        builder.append(',');
        builder.append("amount");
        // These two close the MoneyV2 fragment and value; the brace on the field builder then
        // closes DiscountCodeApplication.
        builder.append('}');
        builder.append('}');
        field.builder.append('}');
        // Manual discounts carry a description in place of applicable, code and targetSelection,
        // with the same value layout.
        field.appendFragment("ManualDiscountApplication");
        StringBuilder builder2 = field.builder;
        builder2.append("allocationMethod");
        builder2.append(',');
        builder2.append("description");
        builder2.append(',');
        builder2.append("targetType");
        builder2.append(',');
        builder2.append("value");
        builder2.append('{');
        OrderData.ValueFields valueFields2 = new OrderData.ValueFields(builder2);
        valueFields2.appendFragment("PricingPercentageValue");
        builder2.append("percentage");
        builder2.append('}');
        valueFields2.appendFragment("MoneyV2");
        builder2.append("currencyCode");
        builder2.append(',');
        builder2.append("amount");
        builder2.append('}');
        builder2.append('}');
        field.builder.append('}');
        // Automatic discounts add a title and list the MoneyV2 fragment, with amount before
        // currencyCode, ahead of the percentage fragment.
        field.appendFragment("AutomaticDiscountApplication");
        StringBuilder builder3 = field.builder;
        builder3.append("title");
        builder3.append(',');
        builder3.append("targetType");
        builder3.append(',');
        builder3.append("targetSelection");
        builder3.append(',');
        builder3.append("allocationMethod");
        builder3.append(',');
        builder3.append("value");
        builder3.append('{');
        OrderData.ValueFields valueFields3 = new OrderData.ValueFields(builder3);
        valueFields3.appendFragment("MoneyV2");
        builder3.append("amount");
        builder3.append(',');
        builder3.append("currencyCode");
        builder3.append('}');
        valueFields3.appendFragment("PricingPercentageValue");
        builder3.append("percentage");
        builder3.append('}');
        builder3.append('}');
        field.builder.append('}');
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        int requestCode = CommonShippingFragment.REQUEST_CODE;
        // Only ApiException failures are logged, tagged PlaceReq and carrying the exception
        // message.
        if (exc instanceof ApiException) {
            ApiException apiException = (ApiException) exc;
            Log.e("PlaceReq", "Place not found: " + exc.getMessage());
            apiException.getStatusCode();
        }
        // Runs for every failure, so later requests that use the app-wide token get a fresh one.
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }
}
