package app.dialog;

/**
 * The kinds of content a list page shows.
 */
public final class ContentType {
    private ContentType() {
    }

    public enum TypeKind {
        PRODUCT
    }
}
