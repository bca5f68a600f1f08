package storefront;

import graphql.query.ResponseReader;

/**
 * Stands in for the store platform's mobile Buy SDK call result (GraphCallResult), which no registry
 * serves: what a graph call delivers to its callback, a response or a failure.
 */
public abstract class ApiResult<T extends ResponseReader> {

    /** The server answered with GraphQL: data, errors or both. */
    public static final class ApiSuccess<T extends ResponseReader> extends ApiResult<T> {
        public final GraphResponse<T> response;

        public ApiSuccess(GraphResponse<T> response) {
            this.response = response;
        }
    }

    /** No GraphQL answer: the request failed, the server refused it or its body was not a response. */
    public static final class ApiFailure<T extends ResponseReader> extends ApiResult<T> {
        public final GraphError error;

        public ApiFailure(GraphError error) {
            this.error = error;
        }
    }
}
