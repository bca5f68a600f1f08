package app.checkout2;

/** The app's outlined code: three texts joined. */
public final class ThreeTextJoiner {
    public static String a(String first, String second, String third) {
        return first + second + third;
    }
}
