package helpers;

import graphql.query.QueryBuilder;

/**
 * Writing helpers for GraphQL query text.
 */
public final class QueryText {
    private QueryText() {
    }

    /**
     * Appends value as a quoted, escaped string, then the separator and the next field's start
     * (such as "," and "password:").
     */
    public static void appendQuoted(String value, StringBuilder builder, String separator, String next) {
        QueryBuilder.appendQuoted(builder, value);
        builder.append(separator).append(next);
    }
}
