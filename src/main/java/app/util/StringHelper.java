package app.util;

/**
 * String helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * The two strings joined; a null one is written as "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
