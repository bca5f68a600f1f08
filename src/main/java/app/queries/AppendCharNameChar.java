package app.queries;

/** The app's outlined append run: a character, a name, a character. */
public final class AppendCharNameChar {
    public static void a(StringBuilder builder, char before, String name, char after) {
        builder.append(before);
        builder.append(name);
        builder.append(after);
    }
}
