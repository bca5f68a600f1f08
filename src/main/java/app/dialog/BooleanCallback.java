package app.dialog;

/**
 * Callback interface for asynchronous boolean results.
 */
public interface BooleanCallback {
    /**
     * Receives one boolean result. Each caller decides what true means.
     */
    void onResult2(boolean result);
}
