/*
 * Lazily created singleton that owns one NetworkConfig; getInstance is synchronized, so concurrent
 * first calls still create only one instance.
 */
package app.network;

/**
 * Holds the app's one network configuration.
 */
public final class NetworkManager {
    private static NetworkManager instance;

    public final NetworkConfig config = new NetworkConfig();

    private NetworkManager() {
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }
}
