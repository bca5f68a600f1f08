/*
 * Writes GraphQL arguments as "name:" pairs into a StringBuilder shared with the caller. The first
 * argument opens the list with "(" and each later one is preceded by a comma; values and the
 * closing parenthesis are written elsewhere.
 */
package graphql.query;

import java.util.HashSet;
import java.util.Set;

/**
 * A helper class to build GraphQL arguments
 *
 */
public abstract class ArgumentBuilder {
    public final StringBuilder builder;
    public boolean first;
    public final Set<String> seenArguments = new HashSet<>();

    public ArgumentBuilder(StringBuilder builder, boolean first) {
        this.builder = builder;
        this.first = first;
    }

    public void addArgument(String name) {
        // A repeated name throws before anything is appended.
        if (!seenArguments.add(name)) {
            throw new RuntimeException("Already specified argument " + name);
        }

        if (first) {
            first = false;
            builder.append('(');
        } else {
            builder.append(',');
        }

        builder.append(name);
        builder.append(':');
    }
}
