package text;

/**
 * String helpers.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /**
     * The two strings joined; a null one is written as "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
