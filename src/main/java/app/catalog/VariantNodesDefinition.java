package app.catalog;

import storefront.OrderData;

/** Collections among nodes: their id, title, handle, description and image, as the app stores them. */
public final class VariantNodesDefinition implements OrderData.NodeQueryDefinition {
    public static final VariantNodesDefinition INSTANCE = new VariantNodesDefinition();

    @Override
    public void define(OrderData.NodeQuery query) {
        query.appendFragment("Collection");
        query.builder.append("id,title,handle,description,image{id,url}}");
    }
}
