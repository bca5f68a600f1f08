package storefront;

import graphql.query.GraphQLError;
import graphql.query.ResponseReader;

import java.util.List;

/** Stands in for the Buy SDK's GraphResponse: the parsed data of a call and the errors the server listed. */
public final class GraphResponse<T extends ResponseReader> {
    public final T data;
    public final List<GraphQLError> errors;
    public final boolean hasErrors;

    public GraphResponse(T data, List<GraphQLError> errors) {
        this.data = data;
        this.errors = errors;
        this.hasErrors = !errors.isEmpty();
    }
}
