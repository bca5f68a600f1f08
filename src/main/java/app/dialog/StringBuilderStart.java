package app.dialog;

/**
 * The app's outlined StringBuilder start: a builder holding text.
 */
public final class StringBuilderStart {
    private StringBuilderStart() {
    }

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
