package android.support.v4.media;

/** The app's outlined code: a StringBuilder that starts with the given text. */
public final class e_2 {
    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
