package app.checkout2;

/**
 * Adds no fields or behaviour to TypeToken; both constructors invoke its no-argument constructor.
 * Its type is a list, as both its callers read it (Gson refuses a TypeToken with no type argument).
 */
public class ShopifyTaskBase extends com.google.gson.reflect.TypeToken<java.util.List<Object>> {

    public ShopifyTaskBase(AppStartup appStartup) {
    }
    public ShopifyTaskBase() {
    }
}
