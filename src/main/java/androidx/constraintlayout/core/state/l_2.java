package androidx.constraintlayout.core.state;

/** The app's outlined append run: a character, a name, a character. */
public final class l_2 {
    public static void a(StringBuilder builder, char before, String name, char after) {
        builder.append(before);
        builder.append(name);
        builder.append(after);
    }
}
