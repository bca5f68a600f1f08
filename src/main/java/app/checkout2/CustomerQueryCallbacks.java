package app.checkout2;

import app.checkout2.ProductQueryBuilder;
import app.checkout2.ResultCallback2;
import app.playback.CheckoutQueryWriter2;
import com.belrito.BelritoApplication;
import storefront.OrderData;

/**
 * The app's lambdas that capture nothing: k queries the signed-in customer by the stored customer
 * token, l writes a product's fields, j takes the answer of a refresh (the customer's, or the
 * chats' after a login), which needs no further step.
 */
public final class CustomerQueryCallbacks implements OrderData.SearchQuery, ResultCallback2 {
    public static final CustomerQueryCallbacks j = new CustomerQueryCallbacks(0);
    public static final CustomerQueryCallbacks k = new CustomerQueryCallbacks(1);
    public static final CustomerQueryCallbacks l = new CustomerQueryCallbacks(2);

    public final int mode;

    public CustomerQueryCallbacks(int mode) {
        this.mode = mode;
    }

    /** customer(customerAccessToken:"…"){id,firstName,lastName,email,phone}. */
    @Override
    public void define(OrderData.QueryBuilder query) {
        String token = BelritoApplication.instance.preferences.getString("shopifyToken", "");
        query.customer(token, CheckoutQueryWriter2.INSTANCE_PRIMARY);
    }

    public void c(OrderData.ProductFields fields) {
        new ProductQueryBuilder().define(fields);
    }

    @Override
    public void onResult(boolean success, Object... results) {
    }
}
