package app.checkout2;

/**
 * Adds no fields or behaviour to TypeToken; both constructors invoke its no-argument constructor.
 */
public class ShopifyTaskBase extends com.google.gson.reflect.TypeToken {

    public ShopifyTaskBase(AppStartup appStartup) {
    }
    public ShopifyTaskBase() {
    }
}
