package storefront;

/** Stands in for the Buy SDK's GraphError: why a call got no GraphQL response. */
public class GraphError extends Exception {
    public GraphError(String message, Throwable cause) {
        super(message, cause);
    }
}
