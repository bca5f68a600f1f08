package android.support.v4.media;

/**
 * The app's outlined StringBuilder start: a builder holding text.
 */
public final class e_2 {
    private e_2() {
    }

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
