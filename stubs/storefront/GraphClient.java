package storefront;

import okhttp3.OkHttpClient;

/**
 * Stands in for the Buy SDK's GraphClient, which no registry serves: it sends the app's Storefront
 * queries and mutations to {@code <shop URL>api/<API_VERSION>/graphql.json} with the shop's
 * storefront access token.
 */
public final class GraphClient {
    public static final String API_VERSION = "2024-04";
    static final OkHttpClient HTTP = new OkHttpClient();

    /** The shop's base URL, e.g. {@code https://<shop domain>/}, and its storefront access token. */
    public final String shopUrl;
    public final String accessToken;

    public GraphClient(String shopUrl, String accessToken) {
        this.shopUrl = shopUrl;
        this.accessToken = accessToken;
    }

    public GraphCall<OrderData.ShopInfoData> queryGraph(OrderData.QueryBuilder query) {
        return new GraphCall<>(this, query.toString(), OrderData.ShopInfoData.class);
    }

    public GraphCall<OrderData.MutationData> mutateGraph(OrderData.ApiRequest mutation) {
        return new GraphCall<>(this, mutation.toString(), OrderData.MutationData.class);
    }
}
