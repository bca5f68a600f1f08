package app.model;

/**
 * A paged product query of a showcase item: the collection, the page size, the sort and the most
 * products to show.
 */
public class VariantQuery {
    public String productId;
    public int page;
    public ProductFilter sortOption;
    public int maxProductCount;
    public ProductDetail showcase;

}
