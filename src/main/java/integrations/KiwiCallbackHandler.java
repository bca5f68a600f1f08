package integrations;

/**
 * Told whether the Kiwi sizing service has a size chart for the product on screen.
 */
public interface KiwiCallbackHandler {
    void onResult(boolean available);
}
