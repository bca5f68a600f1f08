package app.dialog;

/**
 * Callback invoked with a boolean flag result.
 */
public interface FlagCallback {
    /**
     * Receives one boolean flag. Each caller decides what it means.
     */
    void onResult(boolean result);
}
