package app.callbacks;

import app.network.RequestBuilder;

public final class RequestBuilderFactory {

    /**
     * Creates a {@link RequestBuilder} for {@code apiUrl} with the given endpoint and query parameter.
     */
    public static RequestBuilder buildRequest(String apiUrl, String endpoint,
                                              String queryParamName, String queryParamValue) {
        // Exactly one query parameter is added. Callers add any others to the returned builder.
        RequestBuilder builder = new RequestBuilder(apiUrl);
        builder.setEndpoint(endpoint);
        builder.addQueryParameter(queryParamName, queryParamValue);
        return builder;
    }
}
