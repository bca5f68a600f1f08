package app.checkout2;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.dialog.AppSettings;

/**
 * Handles the removeGiftCard result and reports to callback with false on every failure path,
 * passing a message where the response carries one.
 */
public final class RemoveGiftCardHandler
implements Function1 {
    public final da.o_2.w7_2 query;
    public final ResultCallback callback;
    public final ga.e_2 giftCardId;

    public RemoveGiftCardHandler(da.o_2.w7_2 query, ResultCallback callback, ga.e_2 giftCardId) {
        this.query = query;
        this.callback = callback;
        this.giftCardId = giftCardId;
    }

    @Override
    public final Object invoke(Object object) {
        da.o_2.w7_2 query = this.query;
        ResultCallback callback = this.callback;
        ga.e_2 giftCardId = this.giftCardId;
        da.b_2 result = (da.b_2) object;
        try {
            if (result instanceof da.b_2.b_3) {
                if (((da.b_2.b_3) result).a.a) {
                    RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
                    callback.onResult(false, ((ga.d_2) ((da.b_2.b_3) result).a.c.get(0)).a);
                } else if (!((List) ((da.o_2.v7_2) ((da.b_2.b_3) result).a.b).u().e("checkoutUserErrors")).isEmpty()) {
                    RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
                    da.o_2.q2_2 error = (da.o_2.q2_2) ((List) ((da.o_2.v7_2) ((da.b_2.b_3) result).a.b).u().e("checkoutUserErrors")).get(0);
                    callback.onResult(false, error.n());
                } else {
                    // The local gift card record is dropped and the checkout returned by the
                    // mutation replaces the application's checkout before callback hears success.
                    AppSettings.removeAppliedGiftCard(giftCardId.a);
                    BelritoApplication.instance.setCheckout((da.o_2.l1_2) ((da.o_2.v7_2) ((da.b_2.b_3) result).a.b).u().e("checkout"));
                    callback.onResult(true);
                }
            } else {
                RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
                callback.onResult(false, ((da.b_2.a_2) result).a.getMessage());
            }
        }
        catch (Exception e) {
            RequestErrorReporter.reportRequestError(query, result, "Shopify", "removeGiftCard", null);
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
