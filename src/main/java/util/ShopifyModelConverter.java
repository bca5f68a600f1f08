package util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.AppSettings;
import app.model.BasketProduct;
import app.model.CartItemRealm;
import app.model.ChooserOption;
import app.model.Media;
import app.model.Page;
import app.model.Product;
import app.model.TranslationEntry;
import app.model.Variant;
import app.model.VariantType;
import graphql.query.ResponseReader;
import graphql.query.StringValue;
import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import storefront.OrderData;

/**
 * Turns Storefront results into the app's stored models. Products are read as
 * app.checkout2.ProductQueryBuilder selects them.
 */
public final class ShopifyModelConverter {
    private ShopifyModelConverter() {
    }

    /**
     * A country of the shop's localization as a currency choice: its code is the country's currency,
     * its countryCode the country's ISO code.
     */
    public static ChooserOption toChooserOption(OrderData.Country country) {
        if (country == null) {
            return null;
        }
        ChooserOption option = new ChooserOption();
        ResponseReader currency = (ResponseReader) country.getValue("currency");
        option.code = currency != null ? (String) currency.getValue("isoCode") : null;
        option.countryCode = (String) country.getValue("isoCode");
        return option;
    }

    /**
     * The products of a page of edges, in order; edges without a product, and products that
     * {@link #toProduct} skips, are left out.
     */
    public static RealmList<Product> toProducts(List<OrderData.ProductEdge> edges) {
        RealmList<Product> products = new RealmList<>();
        if (edges == null) {
            return products;
        }
        for (OrderData.ProductEdge edge : edges) {
            Product product = edge != null ? toProduct(edge.getNode()) : null;
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * The product with its options, media, collection ids and variants; its price and currency
     * are those of its first variant, its item price that variant's compare-at price when there is
     * one. Null for a missing node, or one without an id or variants.
     */
    public static Product toProduct(OrderData.ProductNode node) {
        if (node == null || node.getId() == null) {
            return null;
        }
        List<ResponseReader> variantNodes = nodes(node.getValue("variants"));
        if (variantNodes.isEmpty()) {
            return null;
        }
        String productId = node.getId().value;
        Product product = new Product();
        product.setId(productId);
        product.setTitle(node.getTitle());
        product.setDescription((String) node.getValue("description"));
        product.setProductType((String) node.getValue("productType"));
        product.setHandle((String) node.getValue("handle"));
        product.setWebUrl((String) node.getValue("onlineStoreUrl"));
        product.setShareUrl((String) node.getValue("onlineStoreUrl"));
        String domain;
        Realm realm = Realm.getDefaultInstance();
        try {
            domain = AppSettings.getShopConfig(realm).getDomain();
        } finally {
            realm.close();
        }
        product.setDeepLink("https://" + domain + "/products/" + product.getHandle());
        product.setOutOfStock(!Boolean.TRUE.equals(node.getValue("availableForSale")));
        ResponseReader image = (ResponseReader) node.getValue("featuredImage");
        if (image != null) {
            product.setImageUrl((String) image.getValue("url"));
        }

        RealmList<VariantType> options = new RealmList<>();
        for (ResponseReader option : list(node.getValue("options"))) {
            VariantType type = new VariantType();
            type.setName((String) option.getValue("name"));
            options.add(type);
        }
        product.setOptions(options);

        RealmList<Media> mediaList = new RealmList<>();
        for (ResponseReader mediaNode : nodes(node.getValue("media"))) {
            Media media = toMedia(mediaNode);
            if (media.getUrl() != null) {
                mediaList.add(media);
            }
        }
        product.setMediaList(mediaList);

        RealmList<String> categories = new RealmList<>();
        for (ResponseReader collection : nodes(node.getValue("collections"))) {
            categories.add(((StringValue) collection.getValue("id")).value);
        }
        product.setCategories(categories);

        RealmList<BasketProduct> variants = new RealmList<>();
        for (ResponseReader variantNode : variantNodes) {
            variants.add(toVariant(variantNode, productId, node.getTitle()));
        }
        product.setVariants(variants);
        BasketProduct first = variants.get(0);
        product.setPrice(first.getPrice());
        product.setCurrency(first.getCurrency());
        Double compareAt = amount(variantNodes.get(0).getValue("compareAtPrice"));
        product.setItemPrice(compareAt != null ? compareAt : first.getPrice());
        return product;
    }

    /**
     * A collection as a stored category: its id, as path its numeric id (what the search services
     * take), and as name the platform category's name for it, else its title.
     */
    public static TranslationEntry toCollection(OrderData.CollectionNode collection, List<CategoryDto> categories) {
        TranslationEntry entry = new TranslationEntry();
        String id = collection.getId() != null ? collection.getId().value : null;
        entry.setCategoryID(id);
        entry.setPath(numericId(id));
        entry.setHandle((String) collection.getValue("handle"));
        String name = collection.getTitle();
        if (categories != null && id != null) {
            for (CategoryDto category : categories) {
                if (!TextUtils.isEmpty(category.getName()) && numericId(id).equals(numericId(category.getCollectionId()))) {
                    name = category.getName();
                    break;
                }
            }
        }
        entry.setName(name);
        return entry;
    }

    /**
     * {@link #toCollection} for each edge that holds a collection.
     */
    public static List<TranslationEntry> toCollections(List<OrderData.CollectionEdge> edges, List<CategoryDto> categories) {
        List<TranslationEntry> entries = new ArrayList<>();
        if (edges != null) {
            for (OrderData.CollectionEdge edge : edges) {
                OrderData.CollectionNode collection = edge != null ? (OrderData.CollectionNode) edge.getValue("node") : null;
                if (collection != null) {
                    entries.add(toCollection(collection, categories));
                }
            }
        }
        return entries;
    }

    /**
     * A shop page: its id, title and web address, and its body when withBody is set.
     */
    public static Page toPage(OrderData.Page node, boolean withBody) {
        Page page = new Page();
        page.setPageId(node.getId().value);
        page.setName((String) node.getValue("title"));
        page.setUrl((String) node.getValue("onlineStoreUrl"));
        if (withBody) {
            page.setDescription((String) node.getValue("body"));
        }
        return page;
    }

    /**
     * The checkout's applied gift cards as stored cart items, added after the stored items
     * given; a card already among them is not added twice.
     */
    public static List<CartItemRealm> toCartItems(List<OrderData.GiftCard> giftCards, List<CartItemRealm> stored) {
        List<CartItemRealm> items = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        if (stored != null) {
            for (CartItemRealm item : stored) {
                items.add(item);
                ids.add(item.getId());
            }
        }
        if (giftCards != null) {
            for (OrderData.GiftCard card : giftCards) {
                StringValue id = card != null ? card.getId() : null;
                if (id != null && !ids.contains(id.value)) {
                    CartItemRealm item = new CartItemRealm();
                    item.setId(id.value);
                    items.add(item);
                    ids.add(id.value);
                }
            }
        }
        return items;
    }

    private static BasketProduct toVariant(ResponseReader node, String productId, String productTitle) {
        BasketProduct variant = new BasketProduct();
        String variantId = ((StringValue) node.getValue("id")).value;
        variant.setId(variantId);
        variant.setVariantId(variantId);
        variant.setItemId(productId);
        variant.setProductId(productId);
        variant.setProductTitle(productTitle);
        variant.setVariantTitle((String) node.getValue("title"));
        variant.setPrice(amount(node.getValue("price")));
        ResponseReader price = (ResponseReader) node.getValue("price");
        variant.setCurrency(price != null ? (String) price.getValue("currencyCode") : null);
        RealmList<Variant> selectedOptions = new RealmList<>();
        for (ResponseReader option : list(node.getValue("selectedOptions"))) {
            Variant value = new Variant();
            value.setId(variantId + "/" + option.getValue("name"));
            value.setName((String) option.getValue("name"));
            value.setValue((String) option.getValue("value"));
            selectedOptions.add(value);
        }
        variant.setSelectedOptions(selectedOptions);
        return variant;
    }

    /**
     * Images and 3D models keep their preview image or model file, videos their first source,
     * external videos their embed address.
     */
    private static Media toMedia(ResponseReader node) {
        Media media = new Media();
        StringValue id = (StringValue) node.getValue("id");
        media.setMediaId(id != null ? id.value : null);
        String type = (String) node.getValue("mediaContentType");
        media.setMediaType(type);
        String url = null;
        if ("EXTERNAL_VIDEO".equals(type)) {
            url = (String) node.getValue("embedUrl");
        } else if ("VIDEO".equals(type) || "MODEL_3D".equals(type)) {
            List<ResponseReader> sources = list(node.getValue("sources"));
            url = sources.isEmpty() ? null : (String) sources.get(0).getValue("url");
        } else {
            ResponseReader preview = (ResponseReader) node.getValue("previewImage");
            url = preview != null ? (String) preview.getValue("url") : null;
        }
        media.setUrl(url);
        return media;
    }

    /** The amount of a MoneyV2, or null. */
    private static Double amount(Object money) {
        Object amount = money != null ? ((ResponseReader) money).getValue("amount") : null;
        return amount != null ? Double.valueOf(amount.toString()) : null;
    }

    /** The nodes of a connection's edges, null ones left out. */
    private static List<ResponseReader> nodes(Object connection) {
        List<ResponseReader> nodes = new ArrayList<>();
        if (connection != null) {
            for (ResponseReader edge : list(((ResponseReader) connection).getValue("edges"))) {
                ResponseReader node = (ResponseReader) edge.getValue("node");
                if (node != null) {
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    @SuppressWarnings("unchecked")
    private static List<ResponseReader> list(Object value) {
        if (value == null) {
            return Collections.emptyList();
        }
        List<ResponseReader> items = new ArrayList<>();
        for (Object item : (List<Object>) value) {
            if (item != null) {
                items.add((ResponseReader) item);
            }
        }
        return items;
    }

    /** "gid://shopify/Collection/123" gives "123"; an id without '/' is kept. */
    private static String numericId(String id) {
        return id == null ? "" : id.substring(id.lastIndexOf('/') + 1);
    }
}
