package app.checkout2;

/**
 * Adds no fields or behaviour to b7.a_2; both constructors invoke its no-argument constructor.
 */
public class ShopifyTaskBase extends b7.a_2 {

    public ShopifyTaskBase(AppStartup appStartup) {
    }
    public ShopifyTaskBase() {
    }
}
