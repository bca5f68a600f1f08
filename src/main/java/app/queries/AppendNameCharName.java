package app.queries;

/** The app's outlined append run: a name, a character, a name. */
public final class AppendNameCharName {
    public static void a(StringBuilder builder, String name, char separator, String next) {
        builder.append(name);
        builder.append(separator);
        builder.append(next);
    }
}
