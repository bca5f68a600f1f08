package app.checkout2;

import storefront.OrderData;

/**
 * Selects the product fields that util.ShopifyModelConverter turns into a stored Product: texts and
 * links, the featured image, the option names, the first 20 media, the first 10 collections and the
 * first 100 variants with their prices and selected options.
 */
public class ProductQueryBuilder implements OrderData.ProductQueryDefinition {

    @Override // storefront.OrderData.ProductQueryDefinition
    public void define(OrderData.ProductFields query) {
        query.appendField("title");
        query.appendField("handle");
        query.appendField("description");
        query.appendField("productType");
        query.appendField("onlineStoreUrl");
        query.appendField("availableForSale");
        query.appendField("featuredImage");
        query.builder.append("{url}");
        query.appendField("options");
        query.builder.append("{name}");
        query.appendField("media");
        query.builder.append("(first:20){edges{node{id,mediaContentType,previewImage{url}")
                .append(",... on Video{sources{url}},... on Model3d{sources{url}},... on ExternalVideo{embedUrl}}}}");
        query.appendField("collections");
        query.builder.append("(first:10){edges{node{id,title}}}");
        query.appendField("variants");
        query.builder.append("(first:100){edges{node{id,title,availableForSale,price{amount,currencyCode}")
                .append(",compareAtPrice{amount,currencyCode},selectedOptions{name,value}}}}");
    }
}
