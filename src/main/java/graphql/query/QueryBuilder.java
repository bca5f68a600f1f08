/*
 * Base for builders that write GraphQL selection text into a StringBuilder shared with the caller.
 * Fields and inline fragments are comma-separated through the first flag, and appendQuoted writes
 * escaped string literals.
 */
package graphql.query;

/**
 * Base class for building GraphQL query text
 *
 */
public abstract class QueryBuilder<T extends QueryBuilder> {
    public final StringBuilder builder;
    /**
     * Stays true until the first field or fragment is written, so only later items get a leading
     * comma.
     */
    public boolean first = true;

    public QueryBuilder(StringBuilder builder) {
        this.builder = builder;
    }

    public static void appendQuoted(StringBuilder result, String value) {
        result.append('"');
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\n':
                    result.append("\\n");
                    break;
                case '\r':
                    result.append("\\r");
                    break;
                case '\\':
                // Backslash and quote deliberately fall through into default, where a backslash is
                // written and then the character itself, so a"b becomes "a\"b".
                case '"':
                    result.append('\\');
                default:
                    if (c < 0x20) {
                        result.append(String.format("\\u%04x", (int) c));
                    } else {
                        result.append(c);
                    }
            }
        }
        result.append('"');
    }

    public void appendField(String fieldName) {
        if (first) {
            first = false;
        } else {
            builder.append(',');
        }

        builder.append(fieldName);
    }

    public void appendFragment(String inlineFragment) {
        if (first) {
            first = false;
        } else {
            builder.append(',');
        }

        builder.append("... on ");
        builder.append(inlineFragment);
        builder.append('{');
    }
}
