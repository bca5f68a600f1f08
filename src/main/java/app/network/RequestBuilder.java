package app.network;

import android.net.Uri;

/**
 * Builds a request URL from an API base URL, an endpoint path and query parameters; toString gives
 * the URL.
 */
public class RequestBuilder {
    private final String apiUrl;
    private String endpoint;
    private final Uri.Builder query = new Uri.Builder();

    public RequestBuilder(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Adds one parameter; the name and value are encoded.
     */
    public void addQueryParameter(String name, String value) {
        query.appendQueryParameter(name, value);
    }

    @Override
    public String toString() {
        String url = apiUrl;
        if (endpoint != null && !endpoint.isEmpty()) {
            url = url.replaceAll("/+$", "") + "/" + endpoint.replaceAll("^/+", "");
        }
        String parameters = query.build().getEncodedQuery();
        return parameters == null ? url : url + (url.contains("?") ? "&" : "?") + parameters;
    }
}
