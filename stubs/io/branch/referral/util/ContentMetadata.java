package io.branch.referral.util;

import java.util.HashMap;

/**
 * Stand-in for the metadata of a Branch content item (no registry here serves Branch). It keeps
 * what it is given.
 */
public class ContentMetadata {
    public final HashMap<String, String> customMetadata = new HashMap<>();
    public BranchContentSchema contentSchema;
    public Double quantity;
    public Double price;
    public CurrencyType currencyType;
    public String productVariant;

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public ContentMetadata setContentSchema(BranchContentSchema contentSchema) {
        this.contentSchema = contentSchema;
        return this;
    }

    public ContentMetadata setQuantity(Double quantity) {
        this.quantity = quantity;
        return this;
    }

    public ContentMetadata setPrice(Double price, CurrencyType currencyType) {
        this.price = price;
        this.currencyType = currencyType;
        return this;
    }

    public ContentMetadata setProductVariant(String productVariant) {
        this.productVariant = productVariant;
        return this;
    }
}
