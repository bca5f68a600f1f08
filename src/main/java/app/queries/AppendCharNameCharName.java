package app.queries;

/** The app's outlined append run: a character, a name, a character, a name. */
public final class AppendCharNameCharName {
    public static void b(StringBuilder builder, char first, String name, char second, String next) {
        builder.append(first);
        builder.append(name);
        builder.append(second);
        builder.append(next);
    }
}
