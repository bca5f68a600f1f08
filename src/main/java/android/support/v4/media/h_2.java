package android.support.v4.media;

/** The app's outlined code: three texts joined. */
public final class h_2 {
    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
