/*
 * Builds Storefront query and mutation text by appending to one shared StringBuilder. Each builder
 * method writes a field, its arguments and an opening brace, hands the app's definition a fresh
 * builder over the same buffer, then closes the brace, so definitions must write in call order.
 * Responses are read by read(), which picks the class from the field's declared type or a matching
 * __typename and stores every JSON field. Unlike the Buy SDK's Storefront classes, these accept
 * fields outside the schema and type scalars by their JSON form rather than by the schema.
 */
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.SchemaViolationError;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import graphql.query.ArgumentBuilder;
import graphql.query.Directive;
import graphql.query.OptionalValue;
import graphql.query.ResponseReader;
import graphql.query.StringValue;

/**
 * Stands in for the Storefront GraphQL schema of the store platform's mobile Buy SDK, which no
 * registry serves. Builders write the query text through the first commit's graphql.query package;
 * response types hold the response JSON, each field under its alias, objects read as the type the
 * schema gives them (or the one their __typename names); inputs and enums write themselves into the
 * query text. Only what the app calls is here.
 */
public final class OrderData {

    private OrderData() {
    }

    // ---- Operations ----

    public static QueryBuilder query(SearchQuery definition) {
        return query(Collections.<Directive>emptyList(), definition);
    }

    public static QueryBuilder query(List<? extends Directive> directives, SearchQuery definition) {
        QueryBuilder query = new QueryBuilder(operation("query", directives));
        definition.define(query);
        query.builder.append('}');
        return query;
    }

    public static ApiRequest mutation(MutationWriter definition) {
        return mutation(Collections.<Directive>emptyList(), definition);
    }

    public static ApiRequest mutation(List<? extends Directive> directives, MutationWriter definition) {
        ApiRequest mutation = new ApiRequest(operation("mutation", directives));
        definition.define(mutation);
        mutation.builder.append('}');
        return mutation;
    }

    static StringBuilder operation(String type, List<? extends Directive> directives) {
        StringBuilder builder = new StringBuilder(type);
        for (Directive directive : directives) {
            builder.append(' ').append(directive);
        }
        return builder.append(" {");
    }

    // ---- Definitions: the app's code that writes a selection ----

    public interface SearchQuery {
        void define(QueryBuilder query);
    }

    public interface MutationWriter {
        void define(ApiRequest mutation);
    }

    public interface NodeQueryDefinition {
        void define(NodeQuery query);
    }

    public interface CheckoutQueryDefinition {
        void define(CheckoutQuery query);
    }

    public interface CustomerQueryDefinition {
        void define(CustomerQuery query);
    }

    public interface ProductQueryDefinition {
        void define(ProductFields query);
    }

    public interface VariantFields {
        void appendVariantFields(VariantQueryBuilder query);
    }

    public interface CollectionsQuery {
        void define(CollectionFields query);
    }

    public interface BlogQueryDefinition {
        void define(BlogQuery query);
    }

    public interface ProductConnectionQueryDefinition {
        void define(PageInfoQuery query);
    }

    // ---- Query builders ----

    /** The query root. */
    public static class QueryBuilder extends graphql.query.QueryBuilder<QueryBuilder> {
        public QueryBuilder(StringBuilder builder) {
            super(builder);
        }

        public QueryBuilder node(StringValue id, NodeQueryDefinition definition) {
            appendField("node");
            builder.append("(id:");
            appendQuoted(builder, id.value);
            builder.append("){");
            definition.define(new NodeQuery(builder));
            builder.append('}');
            return this;
        }

        public QueryBuilder nodes(List<StringValue> ids, NodeQueryDefinition definition) {
            appendField("nodes");
            builder.append("(ids:[");
            String separator = "";
            for (StringValue id : ids) {
                builder.append(separator);
                appendQuoted(builder, id.value);
                separator = ",";
            }
            builder.append("]){");
            definition.define(new NodeQuery(builder));
            builder.append('}');
            return this;
        }

        /** Writes the fields the definition gives in place (BlobConcatenator's collection fields). */
        public QueryBuilder withFragment(CollectionsQuery definition) {
            definition.define(new CollectionFields(builder));
            return this;
        }

        public QueryBuilder productRecommendations(StringValue productId, ProductQueryDefinition definition) {
            appendField("productRecommendations");
            builder.append("(productId:");
            appendQuoted(builder, productId.value);
            builder.append("){");
            definition.define(new ProductFields(builder));
            builder.append('}');
            return this;
        }

        public QueryBuilder customer(String customerAccessToken, CustomerQueryDefinition definition) {
            appendField("customer");
            builder.append("(customerAccessToken:");
            appendQuoted(builder, customerAccessToken);
            builder.append("){");
            definition.define(new CustomerQuery(builder));
            builder.append('}');
            return this;
        }

        @Override
        public String toString() {
            return builder.toString();
        }

        /** Optional arguments of a field with no required ones: the first opens the list. */
        public class Arguments extends ArgumentBuilder {
            public Arguments(StringBuilder builder) {
                super(builder, true);
            }
        }

        /** Optional arguments after a field's required ones, which opened the list. */
        public class ArgumentWriter extends ArgumentBuilder {
            public ArgumentWriter(StringBuilder builder) {
                super(builder, false);
            }
        }
    }

    /** The mutation root. */
    public static class ApiRequest extends graphql.query.QueryBuilder<ApiRequest> {
        public ApiRequest(StringBuilder builder) {
            super(builder);
        }

        @Override
        public String toString() {
            return builder.toString();
        }
    }

    /** A Node: its type name and id, and fields by type through inline fragments. */
    public static class NodeQuery extends graphql.query.QueryBuilder<NodeQuery> {
        public NodeQuery(StringBuilder builder) {
            super(builder);
            appendField("__typename");
            appendField("id");
        }

        public NodeQuery onProduct(ProductQueryDefinition definition) {
            appendFragment("Product");
            definition.define(new ProductFields(builder));
            builder.append('}');
            return this;
        }

        public NodeQuery onCheckout(CheckoutQueryDefinition definition) {
            appendFragment("Checkout");
            definition.define(new CheckoutQuery(builder));
            builder.append('}');
            return this;
        }

        public NodeQuery onBlog(BlogQueryDefinition definition) {
            appendFragment("Blog");
            definition.define(new BlogQuery(builder));
            builder.append('}');
            return this;
        }
    }

    /** Fields of a type that implements Node: the id is always selected. */
    public static class NodeTypeQuery<T extends NodeTypeQuery<T>> extends graphql.query.QueryBuilder<T> {
        public NodeTypeQuery(StringBuilder builder) {
            super(builder);
            appendField("id");
        }
    }

    /** Fields of an interface or union: the type name is always selected. */
    public static class TypedQuery<T extends TypedQuery<T>> extends graphql.query.QueryBuilder<T> {
        public TypedQuery(StringBuilder builder) {
            super(builder);
            appendField("__typename");
        }
    }

    public static class CheckoutQuery extends NodeTypeQuery<CheckoutQuery> {
        public CheckoutQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductFields extends NodeTypeQuery<ProductFields> {
        public ProductFields(StringBuilder builder) {
            super(builder);
        }
    }

    public static class VariantQueryBuilder extends NodeTypeQuery<VariantQueryBuilder> {
        public VariantQueryBuilder(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ArticleQuery extends NodeTypeQuery<ArticleQuery> {
        public ArticleQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class OrderQuery extends NodeTypeQuery<OrderQuery> {
        public OrderQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class CountryQuery extends graphql.query.QueryBuilder<CountryQuery> {
        public CountryQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class GiftCardFields extends NodeTypeQuery<GiftCardFields> {
        public GiftCardFields(StringBuilder builder) {
            super(builder);
        }
    }

    /** A checkout line item. */
    public static class LineItemNodeFields extends NodeTypeQuery<LineItemNodeFields> {
        public LineItemNodeFields(StringBuilder builder) {
            super(builder);
        }

        public LineItemNodeFields variant(VariantFields definition) {
            appendField("variant");
            builder.append('{');
            definition.appendVariantFields(new VariantQueryBuilder(builder));
            builder.append('}');
            return this;
        }
    }

    public static class BlogQuery extends NodeTypeQuery<BlogQuery> {
        public BlogQuery(StringBuilder builder) {
            super(builder);
        }

        public class ArticlesArguments extends ArgumentBuilder {
            public ArticlesArguments(StringBuilder builder) {
                super(builder, true);
            }
        }
    }

    public static class CollectionFields extends NodeTypeQuery<CollectionFields> {
        public CollectionFields(StringBuilder builder) {
            super(builder);
        }

        public CollectionFields products(ArgsWriter arguments, ProductConnectionQueryDefinition definition) {
            appendField("products");
            ArgsBuilder args = new ArgsBuilder(builder);
            arguments.define(args);
            if (!args.first) {
                builder.append(')');
            }
            builder.append('{');
            definition.define(new PageInfoQuery(builder));
            builder.append('}');
            return this;
        }

        public interface ArgsWriter {
            void define(ArgsBuilder arguments);
        }

        public class ArgsBuilder extends ArgumentBuilder {
            public ArgsBuilder(StringBuilder builder) {
                super(builder, true);
            }

            public ArgsBuilder limit(Integer first) {
                if (first != null) {
                    addArgument("first");
                    builder.append(first);
                }
                return this;
            }

            public ArgsBuilder after(String cursor) {
                if (cursor != null) {
                    addArgument("after");
                    appendQuoted(builder, cursor);
                }
                return this;
            }

            public ArgsBuilder reverse(Boolean reverse) {
                if (reverse != null) {
                    addArgument("reverse");
                    builder.append(reverse);
                }
                return this;
            }

            public ArgsBuilder sortKey(CollectionSort sortKey) {
                if (sortKey != null) {
                    addArgument("sortKey");
                    builder.append(sortKey);
                }
                return this;
            }
        }
    }

    /** A mailing address; begin() selects its id. */
    public static class MailingAddressQuery extends graphql.query.QueryBuilder<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder builder) {
            super(builder);
        }

        public MailingAddressQuery begin() {
            appendField("id");
            return this;
        }
    }

    public static class CustomerQuery extends graphql.query.QueryBuilder<CustomerQuery> {
        public CustomerQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ImageQuery extends graphql.query.QueryBuilder<ImageQuery> {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        public ImageQuery url() {
            appendField("url");
            return this;
        }

        /** The image's URL and alternative text. */
        public ImageQuery appendFields() {
            appendField("url");
            appendField("altText");
            return this;
        }
    }

    /** A connection of products or search results: page info, filters, edges and count. */
    public static class PageInfoQuery extends graphql.query.QueryBuilder<PageInfoQuery> {
        public PageInfoQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductFiltersQuery extends graphql.query.QueryBuilder<ProductFiltersQuery> {
        public ProductFiltersQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductFilterValueQuery extends graphql.query.QueryBuilder<ProductFilterValueQuery> {
        public ProductFilterValueQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** A search result item. */
    public static class EdgeQuery extends TypedQuery<EdgeQuery> {
        public EdgeQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class DiscountApplicationQuery extends TypedQuery<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** A pricing value: a percentage or an amount. */
    public static class ValueFields extends TypedQuery<ValueFields> {
        public ValueFields(StringBuilder builder) {
            super(builder);
        }
    }

    // ---- Responses ----

    static final Map<String, Class<? extends Response>> TYPENAMES = new HashMap<>();

    /**
     * A selection's response: each JSON field under its alias; objects are read as the class given for
     * their field, or the one their __typename names.
     */
    public static class Response<T extends Response> extends ResponseReader<T> {
        final HashMap<String, Class<? extends Response>> types = new HashMap<>();

        @SuppressWarnings("unchecked")
        public Response(Object... fieldTypes) {
            for (int i = 0; i < fieldTypes.length; i += 2) {
                types.put((String) fieldTypes[i], (Class<? extends Response>) fieldTypes[i + 1]);
            }
        }

        @Override
        public boolean unwrapsToObject(String key) {
            // Always false here, whereas the Buy SDK's Storefront types answer true for fields
            // whose values are objects.
            return false;
        }

        /**
         * Any field name is accepted and stored here, whereas the Buy SDK's Storefront classes
         * throw SchemaViolationError for a field their type does not define.
         */
        Object read(String field, JsonElement value) throws SchemaViolationError {
            if (value.isJsonNull()) {
                return null;
            }
            if (value.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                for (JsonElement item : value.getAsJsonArray()) {
                    list.add(read(field, item));
                }
                return list;
            }
            if (value.isJsonObject()) {
                return OrderData.read(types.get(field), value.getAsJsonObject());
            }
            // A field named id becomes a StringValue whatever the schema says, while the Buy SDK's
            // classes type each field from the schema.
            if (field.equals("id")) {
                return new StringValue(asString(value, field));
            }
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                // The number's type comes from its text, not from the schema. For example, 42 and
                // -7 read as Integer, while 2.5 and 1234567890 (ten digits) read as Double. So a
                // Float field holding 3 comes back as an Integer, and an Int above 999999999 comes
                // back as a Double.
                return primitive.getAsString().matches("-?\\d{1,9}") ? (Object) asInteger(value, field) : asDouble(value, field);
            }
            return primitive.getAsString();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T read(Class<T> type, JsonObject json) throws SchemaViolationError {
        Class<?> actual = type != null ? type : Response.class;
        JsonElement typename = json.get("__typename");
        if (typename != null && typename.isJsonPrimitive()) {
            Class<?> named = TYPENAMES.get(typename.getAsString());
            // A __typename missing from TYPENAMES, or naming a class that is not a subtype of the
            // declared one, keeps the declared class, or plain Response when the field has none.
            // The Buy SDK's classes instead build an Unknown type for an interface field with an
            // unlisted __typename.
            if (named != null && (type == null || type.isAssignableFrom(named))) {
                actual = named;
            }
        }
        Response<?> response;
        try {
            Constructor<?> constructor = actual.getDeclaredConstructors()[0];
            response = (Response<?>) constructor.newInstance(constructor.isVarArgs() ? new Object[]{new Object[0]} : new Object[0]);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            response.defaults.put(field.getKey(), response.read(response.stripAlias(field.getKey()), field.getValue()));
        }
        return (T) response;
    }

    /** The query root's fields. */
    public static class ShopInfoData extends Response<ShopInfoData> {
        public ShopInfoData() {
            super("node", Node.class, "nodes", Node.class, "customer", ShopDetails.class, "product", ProductNode.class,
                    "products", ProductConnection.class, "collection", CollectionNode.class, "collections", CollectionConnection.class,
                    "search", ProductConnection.class, "blog", BlogNode.class, "blogByHandle", BlogNode.class,
                    "localization", Localization.class, "shop", ShopData.class,
                    "predictiveSearch", PredictiveSearchResult.class, "productRecommendations", ProductNode.class);
        }

        public Node getNode() {
            return (Node) getValue("node");
        }

        @SuppressWarnings("unchecked")
        public List<Node> getNodes() {
            return (List<Node>) getValue("nodes");
        }

        public ShopDetails getCustomer() {
            return (ShopDetails) getValue("customer");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) getValue("products");
        }

        public CollectionNode getCollection() {
            return (CollectionNode) getValue("collection");
        }

        public CollectionConnection getCollections() {
            return (CollectionConnection) getValue("collections");
        }

        public ProductConnection getSearch() {
            return (ProductConnection) getValue("search");
        }

        public BlogNode getBlogByHandle() {
            return (BlogNode) getValue("blogByHandle");
        }

        public Localization getLocalization() {
            return (Localization) getValue("localization");
        }

        @SuppressWarnings("unchecked")
        public List<ProductNode> getProductRecommendations() {
            return (List<ProductNode>) getValue("productRecommendations");
        }
    }

    /** The mutation root's fields: one payload for each mutation the app sends. */
    public static class MutationData extends Response<MutationData> {
        public MutationData() {
            super("checkoutCreate", CheckoutPayload.class, "checkoutCustomerAssociateV2", CheckoutPayload.class,
                    "checkoutAttributesUpdateV2", CheckoutPayload.class, "checkoutShippingLineUpdate", CheckoutPayload.class,
                    "checkoutEmailUpdateV2", CheckoutPayload.class, "checkoutLineItemsReplace", CheckoutPayload.class,
                    "checkoutDiscountCodeApplyV2", CheckoutPayload.class, "checkoutGiftCardsAppend", CheckoutPayload.class,
                    "checkoutGiftCardRemoveV2", CheckoutPayload.class, "checkoutShippingAddressUpdateV2", CheckoutPayload.class,
                    "checkoutCompleteWithCreditCardV2", CheckoutPayload.class, "customerCreate", CheckoutPayload.class,
                    "customerUpdate", CheckoutPayload.class, "customerAddressCreate", CheckoutPayload.class,
                    "customerAddressUpdate", CheckoutPayload.class, "customerAddressDelete", CheckoutPayload.class,
                    "customerAccessTokenCreate", CheckoutPayload.class, "customerAccessTokenRenew", CheckoutPayload.class,
                    "customerRecover", CheckoutPayload.class, "customerDefaultAddressUpdate", CheckoutPayload.class);
        }

        public CheckoutPayload getCheckoutCreate() {
            return (CheckoutPayload) getValue("checkoutCreate");
        }

        public CheckoutPayload getCustomerAssociation() {
            return (CheckoutPayload) getValue("checkoutCustomerAssociateV2");
        }

        public CheckoutPayload getNoteUpdate() {
            return (CheckoutPayload) getValue("checkoutAttributesUpdateV2");
        }

        public CheckoutPayload getShippingLinesPayload() {
            return (CheckoutPayload) getValue("checkoutShippingLineUpdate");
        }

        public CheckoutPayload getEmailPayload() {
            return (CheckoutPayload) getValue("checkoutEmailUpdateV2");
        }

        public CheckoutPayload getLineItemsPayload() {
            return (CheckoutPayload) getValue("checkoutLineItemsReplace");
        }

        public CheckoutPayload getDiscountPayload() {
            return (CheckoutPayload) getValue("checkoutDiscountCodeApplyV2");
        }

        public CheckoutPayload giftCardData() {
            return (CheckoutPayload) getValue("checkoutGiftCardsAppend");
        }

        public CheckoutPayload getCheckoutGiftCardRemoveV2() {
            return (CheckoutPayload) getValue("checkoutGiftCardRemoveV2");
        }

        public CheckoutPayload checkoutData() {
            return (CheckoutPayload) getValue("checkoutShippingAddressUpdateV2");
        }

        public CheckoutPayload getCheckoutCompleteWithCreditCardV2() {
            return (CheckoutPayload) getValue("checkoutCompleteWithCreditCardV2");
        }

        public CheckoutPayload dataOrNull() {
            return (CheckoutPayload) getValue("customerCreate");
        }

        public CheckoutPayload getCustomerAddressCreate() {
            return (CheckoutPayload) getValue("customerAddressCreate");
        }
    }

    /** A mutation's payload: what it changed and the user errors it met. */
    public static class CheckoutPayload extends Response<CheckoutPayload> {
        public CheckoutPayload() {
            super("checkout", CartSession.class, "checkoutUserErrors", UserError.class, "customerUserErrors", UserError.class,
                    "userErrors", UserError.class, "customer", ShopDetails.class, "customerAddress", CustomerInfo.class,
                    "payment", PaymentData.class);
        }

        public CartSession getCheckout() {
            return (CartSession) getValue("checkout");
        }

        @SuppressWarnings("unchecked")
        public List<UserError> getUserErrors() {
            List<UserError> errors = (List<UserError>) getValue("checkoutUserErrors");
            // Reads checkoutUserErrors when the response holds them, else userErrors, giving null
            // when neither was selected; the Buy SDK's payload getUserErrors reads only
            // userErrors.
            return errors != null ? errors : (List<UserError>) getValue("userErrors");
        }
    }

    public static class UserError extends Response<UserError> {
        public String getMessage() {
            return (String) getValue("message");
        }
    }

    /** A type that implements Node. */
    public static class Node extends Response<Node> {
        public Node(Object... fieldTypes) {
            super(fieldTypes);
        }

        public StringValue getId() {
            return (StringValue) getValue("id");
        }
    }

    public static class CartSession extends Node {
        public CartSession() {
            super("lineItems", CheckoutLineItemConnection.class, "shippingAddress", CustomerInfo.class, "customer", ShopDetails.class,
                    "totalPrice", MoneyV2.class, "subtotalPrice", MoneyV2.class, "totalTax", MoneyV2.class, "paymentDue", MoneyV2.class,
                    "lineItemsSubtotalPrice", MoneyV2.class, "appliedGiftCards", GiftCard.class,
                    "discountApplications", DiscountApplicationConnection.class, "availableShippingRates", AvailableShippingRates.class,
                    "shippingLine", ShippingRate.class, "order", Order.class, "buyerIdentity", BuyerIdentity.class);
        }

        public CheckoutLineItemConnection getLineItems() {
            return (CheckoutLineItemConnection) getValue("lineItems");
        }

        /** The checkout's web address (its webUrl). */
        public String getCheckoutUrl() {
            return (String) getValue("webUrl");
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) getValue("totalPrice");
        }

        public MoneyV2 getTotalTax() {
            return (MoneyV2) getValue("totalTax");
        }

        public String getCurrencyCode() {
            return (String) getValue("currencyCode");
        }

        public Boolean getRequiresShipping() {
            return (Boolean) getValue("requiresShipping");
        }

        public String getNote() {
            return (String) getValue("note");
        }

        public CustomerInfo getShippingAddress() {
            return (CustomerInfo) getValue("shippingAddress");
        }

        public ShopDetails getCustomer() {
            return (ShopDetails) getValue("customer");
        }

        @SuppressWarnings("unchecked")
        public List<GiftCard> getAppliedGiftCards() {
            return (List<GiftCard>) getValue("appliedGiftCards");
        }

        public DiscountApplicationConnection getDiscountApplications() {
            return (DiscountApplicationConnection) getValue("discountApplications");
        }

        public AvailableShippingRates getAvailableShippingRates() {
            return (AvailableShippingRates) getValue("availableShippingRates");
        }

        public ShippingRate getShippingLine() {
            return (ShippingRate) getValue("shippingLine");
        }

        public BuyerIdentity getBuyerIdentity() {
            return (BuyerIdentity) getValue("buyerIdentity");
        }

        public CartSession setShippingAddress(CustomerInfo address) {
            overrides.put(getAlias("shippingAddress"), address);
            return this;
        }

        public CartSession setCustomer(ShopDetails customer) {
            overrides.put(getAlias("customer"), customer);
            return this;
        }
    }

    public static class BuyerIdentity extends Response<BuyerIdentity> {
        public String getEmail() {
            return (String) getValue("email");
        }

        public String getCountryCode() {
            return (String) getValue("countryCode");
        }
    }

    public static class CheckoutLineItemConnection extends Response<CheckoutLineItemConnection> {
        public CheckoutLineItemConnection() {
            super("edges", CheckoutLineItemEdge.class);
        }

        @SuppressWarnings("unchecked")
        public List<CheckoutLineItemEdge> getEdges() {
            return (List<CheckoutLineItemEdge>) getValue("edges");
        }
    }

    public static class CheckoutLineItemEdge extends Response<CheckoutLineItemEdge> {
        public CheckoutLineItemEdge() {
            super("node", CheckoutLineItem.class);
        }

        public CheckoutLineItem getNode() {
            return (CheckoutLineItem) getValue("node");
        }
    }

    public static class CheckoutLineItem extends Node {
        public CheckoutLineItem() {
            super("variant", ProductVariant.class);
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public Integer getQuantity() {
            return (Integer) getValue("quantity");
        }

        public ProductVariant getVariant() {
            return (ProductVariant) getValue("variant");
        }
    }

    public static class ProductVariant extends Node {
        public ProductVariant() {
            super("product", ProductNode.class, "price", MoneyV2.class, "compareAtPrice", MoneyV2.class, "image", Image.class);
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public ProductNode getProduct() {
            return (ProductNode) getValue("product");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) getValue("price");
        }

        public MoneyV2 getCompareAtPrice() {
            return (MoneyV2) getValue("compareAtPrice");
        }

        public Boolean getAvailableForSale() {
            return (Boolean) getValue("availableForSale");
        }

        public Integer getQuantityAvailable() {
            return (Integer) getValue("quantityAvailable");
        }
    }

    public static class MoneyV2 extends Response<MoneyV2> {
        public String getAmount() {
            return (String) getValue("amount");
        }

        public String getCurrencyCode() {
            return (String) getValue("currencyCode");
        }
    }

    public static class ShippingRate extends Response<ShippingRate> {
        public ShippingRate() {
            super("price", MoneyV2.class);
        }

        public String getHandle() {
            return (String) getValue("handle");
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) getValue("price");
        }
    }

    public static class AvailableShippingRates extends Response<AvailableShippingRates> {
        public AvailableShippingRates() {
            super("shippingRates", ShippingRate.class);
        }

        @SuppressWarnings("unchecked")
        public List<ShippingRate> getShippingRates() {
            return (List<ShippingRate>) getValue("shippingRates");
        }
    }

    public static class GiftCard extends Node {
        public GiftCard() {
            super("balance", MoneyV2.class, "amountUsed", MoneyV2.class, "presentmentAmountUsed", MoneyV2.class);
        }
    }

    public static class DiscountApplicationConnection extends Response<DiscountApplicationConnection> {
        public DiscountApplicationConnection() {
            super("edges", DiscountApplicationEdge.class);
        }

        @SuppressWarnings("unchecked")
        public List<DiscountApplicationEdge> getEdges() {
            return (List<DiscountApplicationEdge>) getValue("edges");
        }
    }

    public static class DiscountApplicationEdge extends Response<DiscountApplicationEdge> {
        public DiscountApplicationEdge() {
            super("node", DiscountApplication.class);
        }

        public DiscountApplication getNode() {
            return (DiscountApplication) getValue("node");
        }
    }

    public static class DiscountApplication extends Response<DiscountApplication> {
        public String getGraphQlTypeName() {
            return (String) getValue("__typename");
        }
    }

    /** A customer. */
    public static class ShopDetails extends Response<ShopDetails> {
        public ShopDetails() {
            super("orders", OrderResponse.class, "defaultAddress", CustomerInfo.class, "addresses", MailingAddressConnection.class);
        }

        public MailingAddressConnection getAddresses() {
            return (MailingAddressConnection) getValue("addresses");
        }

        public StringValue getId() {
            return (StringValue) getValue("id");
        }

        public String getEmail() {
            return (String) getValue("email");
        }

        public String getFirstName() {
            return (String) getValue("firstName");
        }

        public String getLastName() {
            return (String) getValue("lastName");
        }

        public String getPhone() {
            return (String) getValue("phone");
        }
    }

    /** A customer's addresses. */
    public static class MailingAddressConnection extends Response<MailingAddressConnection> {
        public MailingAddressConnection() {
            super("edges", MailingAddressEdge.class);
        }

        @SuppressWarnings("unchecked")
        public List<MailingAddressEdge> getEdges() {
            return (List<MailingAddressEdge>) getValue("edges");
        }
    }

    public static class MailingAddressEdge extends Response<MailingAddressEdge> {
        public MailingAddressEdge() {
            super("node", CustomerInfo.class);
        }

        public CustomerInfo getNode() {
            return (CustomerInfo) getValue("node");
        }
    }

    /** A mailing address. */
    public static class CustomerInfo extends Node {
        public String getAddress1() {
            return (String) getValue("address1");
        }

        public String getAddress2() {
            return (String) getValue("address2");
        }

        public String getCity() {
            return (String) getValue("city");
        }

        public String getCompany() {
            return (String) getValue("company");
        }

        public String getCountry() {
            return (String) getValue("country");
        }

        public String getCountryCode() {
            return (String) getValue("countryCodeV2");
        }

        public String getFirstName() {
            return (String) getValue("firstName");
        }

        public String getLastName() {
            return (String) getValue("lastName");
        }

        public String getPhone() {
            return (String) getValue("phone");
        }

        public String getProvince() {
            return (String) getValue("province");
        }

        public String getZip() {
            return (String) getValue("zip");
        }
    }

    public static class PaymentData extends Node {
        public PaymentData() {
            super("checkout", CartSession.class, "amount", MoneyV2.class);
        }
    }

    /** A customer's orders. */
    public static class OrderResponse extends Response<OrderResponse> {
        public OrderResponse() {
            super("edges", OrderItem.class);
        }

        @SuppressWarnings("unchecked")
        public List<OrderItem> getOrderItems() {
            return (List<OrderItem>) getValue("edges");
        }
    }

    public static class OrderItem extends Response<OrderItem> {
        public OrderItem() {
            super("node", Order.class);
        }

        public Order getNode() {
            return (Order) getValue("node");
        }
    }

    public static class Order extends Node {
        public Order() {
            super("lineItems", OrderLineItemConnection.class, "totalPrice", MoneyV2.class, "totalShippingPrice", MoneyV2.class,
                    "totalTax", MoneyV2.class, "successfulFulfillments", Fulfillment.class, "shippingAddress", CustomerInfo.class);
        }

        public OrderLineItemConnection getLineItems() {
            return (OrderLineItemConnection) getValue("lineItems");
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) getValue("totalPrice");
        }

        public MoneyV2 getTotalTax() {
            return (MoneyV2) getValue("totalTax");
        }

        public MoneyV2 getTotalShipping() {
            return (MoneyV2) getValue("totalShippingPrice");
        }

        public String getCurrencyCode() {
            return (String) getValue("currencyCode");
        }
    }

    public static class OrderLineItemConnection extends Response<OrderLineItemConnection> {
        public OrderLineItemConnection() {
            super("edges", OrderLineItem.class);
        }

        @SuppressWarnings("unchecked")
        public List<OrderLineItem> getEdges() {
            return (List<OrderLineItem>) getValue("edges");
        }
    }

    /** An order line item's edge. */
    public static class OrderLineItem extends Response<OrderLineItem> {
        public OrderLineItem() {
            super("node", OrderLineItemNode.class);
        }

        public OrderLineItemNode getNode() {
            return (OrderLineItemNode) getValue("node");
        }
    }

    public static class OrderLineItemNode extends Response<OrderLineItemNode> {
        public OrderLineItemNode() {
            super("variant", ProductVariant.class, "originalTotalPrice", MoneyV2.class);
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public Integer getQuantity() {
            return (Integer) getValue("quantity");
        }

        public ProductVariant getVariant() {
            return (ProductVariant) getValue("variant");
        }

        public MoneyV2 getOriginalTotalPrice() {
            return (MoneyV2) getValue("originalTotalPrice");
        }
    }

    public static class Fulfillment extends Response<Fulfillment> {
        public Fulfillment() {
            super("trackingInfo", TrackingInfo.class);
        }

        @SuppressWarnings("unchecked")
        public List<TrackingInfo> getTrackingInfo() {
            return (List<TrackingInfo>) getValue("trackingInfo");
        }
    }

    public static class TrackingInfo extends Response<TrackingInfo> {
        public String getUrl() {
            return (String) getValue("url");
        }
    }

    public static class ProductNode extends Node {
        public ProductNode() {
            super("featuredImage", Image.class);
        }

        public String getTitle() {
            return (String) getValue("title");
        }
    }

    public static class Image extends Response<Image> {
        public StringValue getId() {
            return (StringValue) getValue("id");
        }

        public String getUrl() {
            return (String) getValue("url");
        }
    }

    /** A connection of products or of search results. */
    public static class ProductConnection extends Response<ProductConnection> {
        public ProductConnection() {
            super("edges", ProductEdge.class, "pageInfo", PagingInfo.class, "productFilters", Filter.class, "filters", Filter.class);
        }

        @SuppressWarnings("unchecked")
        public List<ProductEdge> getEdges() {
            return (List<ProductEdge>) getValue("edges");
        }

        public PagingInfo getPageInfo() {
            return (PagingInfo) getValue("pageInfo");
        }

        @SuppressWarnings("unchecked")
        public List<Filter> getFilters() {
            List<Filter> filters = (List<Filter>) getValue("filters");
            // Reads filters, else productFilters; the Buy SDK's ProductConnection.getFilters reads
            // only filters.
            return filters != null ? filters : (List<Filter>) getValue("productFilters");
        }

        public Integer getTotalCount() {
            return (Integer) getValue("totalCount");
        }
    }

    public static class ProductEdge extends Response<ProductEdge> {
        public ProductEdge() {
            super("node", ProductNode.class);
        }

        public String getCursor() {
            return (String) getValue("cursor");
        }

        public ProductNode getNode() {
            return (ProductNode) getValue("node");
        }
    }

    public static class PagingInfo extends Response<PagingInfo> {
        public boolean hasNextPage() {
            return Boolean.TRUE.equals(getValue("hasNextPage"));
        }
    }

    public static class Filter extends Response<Filter> {
        public Filter() {
            super("values", FilterValue.class);
        }
    }

    public static class FilterValue extends Response<FilterValue> {
    }

    public static class CollectionNode extends Node {
        public CollectionNode() {
            super("products", ProductConnection.class, "image", Image.class);
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) getValue("products");
        }
    }

    public static class CollectionConnection extends Response<CollectionConnection> {
        public CollectionConnection() {
            super("edges", CollectionEdge.class, "nodes", CollectionNode.class, "pageInfo", PagingInfo.class);
        }

        @SuppressWarnings("unchecked")
        public List<CollectionEdge> getEdges() {
            return (List<CollectionEdge>) getValue("edges");
        }
    }

    public static class CollectionEdge extends Response<CollectionEdge> {
        public CollectionEdge() {
            super("node", CollectionNode.class);
        }
    }

    public static class BlogNode extends Node {
        public BlogNode() {
            super("articles", ArticleConnection.class, "articleByHandle", ArticleData.class);
        }

        public ArticleConnection getArticles() {
            return (ArticleConnection) getValue("articles");
        }
    }

    public static class ArticleConnection extends Response<ArticleConnection> {
        public ArticleConnection() {
            super("edges", ArticleEdge.class, "pageInfo", PagingInfo.class);
        }

        @SuppressWarnings("unchecked")
        public List<ArticleEdge> getEdges() {
            return (List<ArticleEdge>) getValue("edges");
        }
    }

    public static class ArticleEdge extends Response<ArticleEdge> {
        public ArticleEdge() {
            super("node", ArticleData.class);
        }

        public ArticleData getArticle() {
            return (ArticleData) getValue("node");
        }
    }

    public static class ArticleData extends Node {
        public ArticleData() {
            super("image", Image.class, "authorV2", ArticleAuthor.class);
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public Image getImage() {
            return (Image) getValue("image");
        }

        public String getUrl() {
            return (String) getValue("onlineStoreUrl");
        }

        public String getExcerpt() {
            return (String) getValue("excerpt");
        }

        public String getContent() {
            return (String) getValue("contentHtml");
        }

        @SuppressWarnings("unchecked")
        public List<String> getTags() {
            return (List<String>) getValue("tags");
        }

        public ArticleAuthor getAuthor() {
            return (ArticleAuthor) getValue("authorV2");
        }
    }

    /** An article's author; the schema gives it no id, so getId() answers null. */
    public static class ArticleAuthor extends Node {
        public String getName() {
            return (String) getValue("name");
        }
    }

    public static class Page extends Node {
    }

    public static class PredictiveSearchResult extends Response<PredictiveSearchResult> {
        public PredictiveSearchResult() {
            super("collections", CollectionNode.class, "products", ProductNode.class);
        }
    }

    public static class ShopData extends Response<ShopData> {
    }

    public static class Localization extends Response<Localization> {
        public Localization() {
            super("availableCountries", Country.class, "country", Country.class);
        }

        @SuppressWarnings("unchecked")
        public List<Country> getAvailableCountries() {
            return (List<Country>) getValue("availableCountries");
        }
    }

    public static class Country extends Response<Country> {
    }

    static {
        TYPENAMES.put("Product", ProductNode.class);
        TYPENAMES.put("ProductVariant", ProductVariant.class);
        TYPENAMES.put("Collection", CollectionNode.class);
        TYPENAMES.put("Checkout", CartSession.class);
        TYPENAMES.put("CheckoutLineItem", CheckoutLineItem.class);
        TYPENAMES.put("Blog", BlogNode.class);
        TYPENAMES.put("Article", ArticleData.class);
        TYPENAMES.put("Page", Page.class);
        TYPENAMES.put("MailingAddress", CustomerInfo.class);
        TYPENAMES.put("Order", Order.class);
        TYPENAMES.put("Payment", PaymentData.class);
        TYPENAMES.put("AppliedGiftCard", GiftCard.class);
    }

    // ---- Inputs ----

    static void appendInput(StringBuilder builder, String separator, String name, OptionalValue<?> input) {
        appendValue(builder.append(separator).append(name).append(':'), input.value);
    }

    static void appendValue(StringBuilder builder, Object value) {
        if (value == null) {
            builder.append("null");
        } else if (value instanceof String) {
            graphql.query.QueryBuilder.appendQuoted(builder, (String) value);
        } else if (value instanceof Input) {
            ((Input) value).appendTo(builder);
        } else if (value instanceof List) {
            builder.append('[');
            String separator = "";
            for (Object item : (List<?>) value) {
                appendValue(builder.append(separator), item);
                separator = ",";
            }
            builder.append(']');
        } else {
            builder.append(value);
        }
    }

    /** An input object: its defined fields, in order, written as {name:value,...}. */
    public abstract static class Input {
        abstract Object[] fields();

        public void appendTo(StringBuilder builder) {
            builder.append('{');
            String separator = "";
            Object[] fields = fields();
            for (int i = 0; i < fields.length; i += 2) {
                OptionalValue<?> input = (OptionalValue<?>) fields[i + 1];
                if (input.present) {
                    appendInput(builder, separator, (String) fields[i], input);
                    separator = ",";
                }
            }
            builder.append('}');
        }
    }

    public static class CheckoutInput extends Input {
        public OptionalValue<String> email = OptionalValue.empty();
        public OptionalValue<List<LineItemInput>> lineItems = OptionalValue.empty();
        public OptionalValue<AddressRequest> shippingAddress = OptionalValue.empty();
        public OptionalValue<String> note = OptionalValue.empty();
        public OptionalValue<List<AttributeInput>> customAttributes = OptionalValue.empty();
        public OptionalValue<Boolean> allowPartialAddresses = OptionalValue.empty();
        public OptionalValue<String> presentmentCurrencyCode = OptionalValue.empty();
        public OptionalValue<BuyerIdentityInput> buyerIdentity = OptionalValue.empty();

        Object[] fields() {
            return new Object[]{"email", email, "lineItems", lineItems, "shippingAddress", shippingAddress, "note", note,
                    "customAttributes", customAttributes, "allowPartialAddresses", allowPartialAddresses,
                    "presentmentCurrencyCode", presentmentCurrencyCode, "buyerIdentity", buyerIdentity};
        }
    }

    public static class LineItemInput extends Input {
        public final int quantity;
        public final StringValue variantId;

        public LineItemInput(int quantity, StringValue variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        Object[] fields() {
            return new Object[]{"quantity", OptionalValue.of(quantity), "variantId", OptionalValue.of(variantId.value)};
        }
    }

    public static class AttributeInput extends Input {
        public final String key;
        public final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        Object[] fields() {
            return new Object[]{"key", OptionalValue.of(key), "value", OptionalValue.of(value)};
        }
    }

    public static class BuyerIdentityInput extends Input {
        public final CountryCode countryCode;

        public BuyerIdentityInput(CountryCode countryCode) {
            this.countryCode = countryCode;
        }

        Object[] fields() {
            return new Object[]{"countryCode", OptionalValue.of(countryCode)};
        }
    }

    /** A mailing address input. */
    public static class AddressRequest extends Input {
        public OptionalValue<String> address1 = OptionalValue.empty();
        public OptionalValue<String> address2 = OptionalValue.empty();
        public OptionalValue<String> city = OptionalValue.empty();
        public OptionalValue<String> company = OptionalValue.empty();
        public OptionalValue<String> country = OptionalValue.empty();
        public OptionalValue<String> firstName = OptionalValue.empty();
        public OptionalValue<String> lastName = OptionalValue.empty();
        public OptionalValue<String> phone = OptionalValue.empty();
        public OptionalValue<String> province = OptionalValue.empty();
        public OptionalValue<String> zip = OptionalValue.empty();

        Object[] fields() {
            return new Object[]{"address1", address1, "address2", address2, "city", city, "company", company, "country", country,
                    "firstName", firstName, "lastName", lastName, "phone", phone, "province", province, "zip", zip};
        }
    }

    /** A customer's email and password, as customerAccessTokenCreate takes them. */
    public static class CustomerInput extends Input {
        public final String email;
        public final String password;

        public CustomerInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        Object[] fields() {
            return new Object[]{"email", OptionalValue.of(email), "password", OptionalValue.of(password)};
        }
    }

    /** A cart's buyer identity: email and country. */
    public static class CartContext extends Input {
        public final String email;
        public final String countryCode;

        public CartContext(String email, String countryCode) {
            this.email = email;
            this.countryCode = countryCode;
        }

        Object[] fields() {
            return new Object[]{"email", OptionalValue.ofNullable(email), "countryCode", OptionalValue.ofNullable(countryCode == null ? null : new CountryCode(countryCode))};
        }
    }

    /** A filter of products by availability, variant option, type, vendor, price, metafield or tag. */
    public static class ProductFilterInput extends Input {
        public OptionalValue<Boolean> available = OptionalValue.empty();
        public OptionalValue<VariantOptionFilter> variantOption = OptionalValue.empty();
        public OptionalValue<String> productType = OptionalValue.empty();
        public OptionalValue<String> productVendor = OptionalValue.empty();
        public OptionalValue<PriceRangeFilter> price = OptionalValue.empty();
        public OptionalValue<MetafieldFilter> productMetafield = OptionalValue.empty();
        public OptionalValue<MetafieldFilter> variantMetafield = OptionalValue.empty();
        public OptionalValue<String> tag = OptionalValue.empty();

        Object[] fields() {
            return new Object[]{"available", available, "variantOption", variantOption, "productType", productType,
                    "productVendor", productVendor, "price", price, "productMetafield", productMetafield,
                    "variantMetafield", variantMetafield, "tag", tag};
        }
    }

    public static class PriceRangeFilter extends Input {
        public OptionalValue<Double> min = OptionalValue.empty();
        public OptionalValue<Double> max = OptionalValue.empty();

        Object[] fields() {
            return new Object[]{"min", min, "max", max};
        }
    }

    public static class VariantOptionFilter extends Input {
        public final String name;
        public final String value;

        public VariantOptionFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        Object[] fields() {
            return new Object[]{"name", OptionalValue.of(name), "value", OptionalValue.of(value)};
        }
    }

    public static class MetafieldFilter extends Input {
        public final String namespace;
        public final String key;
        public final String value;

        public MetafieldFilter(String namespace, String key, String value) {
            this.namespace = namespace;
            this.key = key;
            this.value = value;
        }

        Object[] fields() {
            return new Object[]{"namespace", OptionalValue.of(namespace), "key", OptionalValue.of(key), "value", OptionalValue.of(value)};
        }
    }

    public static class CheckoutAttributesUpdateV2Input extends Input {
        public OptionalValue<String> note = OptionalValue.empty();
        public OptionalValue<List<AttributeInput>> customAttributes = OptionalValue.empty();
        public OptionalValue<Boolean> allowPartialAddresses = OptionalValue.empty();

        Object[] fields() {
            return new Object[]{"note", note, "customAttributes", customAttributes, "allowPartialAddresses", allowPartialAddresses};
        }
    }

    // ---- Enums ----

    /** A country's two-letter code, written bare into the query. */
    public static final class CountryCode {
        public final String code;

        CountryCode(String code) {
            this.code = code;
        }

        public static CountryCode fromGraphQl(String code) {
            // Any non-null text becomes a code here and is written into the query as given,
            // whereas the Buy SDK's CountryCode enum maps a code it does not know to
            // UNKNOWN_VALUE.
            return code == null ? null : new CountryCode(code);
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public enum SearchType {
        ARTICLE, COLLECTION, PAGE, PRODUCT, QUERY
    }

    public enum SearchableField {
        AUTHOR, BODY, PRODUCT_TYPE, TAG, TITLE, VARIANTS_BARCODE, VARIANTS_SKU, VARIANTS_TITLE, VENDOR
    }

    public enum LimitScope {
        ALL, EACH
    }

    public enum AvailabilityFilter {
        HIDE, LAST, SHOW
    }

    public enum ArticleSortKey {
        AUTHOR, BLOG_TITLE, ID, PUBLISHED_AT, RELEVANCE, TITLE, UPDATED_AT
    }

    /** Sort keys of a collection's products. */
    public enum CollectionSort {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE;

        public static CollectionSort fromGraphQl(String value) {
            for (CollectionSort key : values()) {
                if (key.name().equals(value)) {
                    return key;
                }
            }
            // A name not in the list gives null here, the same as null input, whereas the Buy
            // SDK's Storefront enums return UNKNOWN_VALUE for a name they do not know.
            return null;
        }
    }

    public enum ProductSortKey {
        BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR
    }

    /** Sort keys of search results. */
    public enum FilterSortOption {
        PRICE, RELEVANCE
    }

    /** The app's mark for "no sort key": requests carrying it are sent unsorted. */
    public static final class DefaultSort {
    }
}
