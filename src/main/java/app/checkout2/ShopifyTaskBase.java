package app.checkout2;

import java.lang.reflect.Type;
import java.util.List;

import app.model.ShippingMethod;
import io.swagger.client.model.ShowcaseDTO;

/**
 * The list type that a caller's JSON is read as, which compiled code left out (Gson refuses a
 * TypeToken with no type argument): each constructor is one caller's, MultiShowcaseLoader's the
 * kept showcases (ShowcaseDTO), ResponseListener's the delivery options' pick-up locations
 * (ShippingMethod, as LocalPickUpTask and AddressResultRunnable read them).
 */
public class ShopifyTaskBase {
    private final Type type;

    public ShopifyTaskBase(AppStartup appStartup) {
        type = com.google.gson.reflect.TypeToken.getParameterized(List.class, ShowcaseDTO.class).getType();
    }
    public ShopifyTaskBase() {
        type = com.google.gson.reflect.TypeToken.getParameterized(List.class, ShippingMethod.class).getType();
    }

    public Type getType() {
        return type;
    }
}
