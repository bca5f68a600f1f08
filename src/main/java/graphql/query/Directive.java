package graphql.query;

/**
 * Basic GraphQL directive abstract
 *
 */
public abstract class Directive {
    public final String name;

    public Directive(String name) {
        this.name = name;
    }

    /**
     * @return Returns the name of the directive prefixed with '@'
     */
    @Override
    public String toString() {
        // For name "include" this yields "@include". Arguments are not part of this text.
        StringBuilder builder = new StringBuilder();
        builder.append('@');
        builder.append(name);
        return builder.toString();
    }
}
