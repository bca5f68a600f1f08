package app.queries;

/** The app's outlined append run: a name, a character, a name, a character. */
public final class AppendNameCharNameChar {
    public static void a(StringBuilder builder, String name, char first, String next, char second) {
        builder.append(name);
        builder.append(first);
        builder.append(next);
        builder.append(second);
    }
}
