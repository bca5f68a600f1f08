/*
 * Realm-stored product record keyed by id, holding display text, links, prices, stock and
 * favourite flags, and four lists: media, category strings, option names (VariantType) and
 * variants (BasketProduct). JsonParser.parseProducts builds unmanaged instances from search
 * answers and fills only some of id, title, handle, imageUrl, webUrl, price and outOfStock; every
 * other field keeps its default there.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A Shopify product as stored: its options (names), its variants and the favourite flag.
 */
public class Product extends RealmObject {
    /**
     * Realm primary key, so stored products with the same id are one record.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String description;
    private String productType;
    private String handle;
    private String imageUrl;
    private String shareUrl;
    private String webUrl;
    private String deepLink;
    private String currency;
    /**
     * Boxed Double, so Realm stores price and itemPrice as nullable; they stay null until set, and
     * unboxing a null throws.
     */
    private Double price;
    private Double itemPrice;
    /**
     * Primitive booleans are required fields in Realm and default to false, so a new product
     * counts as in stock and not a favourite until set.
     */
    private boolean outOfStock;
    private boolean favourite;
    /**
     * These RealmList fields have no initializer, so on an unmanaged Product they are null until a
     * setter supplies a list; iterating getVariants or getOptions on such an object needs a null
     * check.
     */
    private RealmList<Media> mediaList;
    /**
     * Category values are kept as a list of plain Strings, not as wrapper objects.
     */
    private RealmList<String> categories;
    /**
     * Each VariantType here carries only an option name, such as Color.
     */
    private RealmList<VariantType> options;
    private RealmList<BasketProduct> variants;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProductType() {
        return productType;
    }

    public String getHandle() {
        return handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getPrice() {
        return price;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * On a managed Product, this and every other setter must run inside a Realm write transaction,
     * or Realm throws.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public RealmList<Media> getMediaList() {
        return mediaList;
    }

    public RealmList<String> getCategories() {
        return categories;
    }

    public RealmList<VariantType> getOptions() {
        return options;
    }

    public RealmList<BasketProduct> getVariants() {
        return variants;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public void setMediaList(RealmList<Media> mediaList) {
        this.mediaList = mediaList;
    }

    public void setCategories(RealmList<String> categories) {
        this.categories = categories;
    }

    public void setOptions(RealmList<VariantType> options) {
        this.options = options;
    }

    public void setVariants(RealmList<BasketProduct> variants) {
        this.variants = variants;
    }
}
