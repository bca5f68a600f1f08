package app.checkout2;

import com.belrito.BelritoApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.dialog.AppUtils;

/**
 * Refreshes the app's checkout; every failure resets the checkout before callback gets false.
 */
public final class GetCheckoutByIdHandler
implements Function1 {
    public final da.o_2.ga_2 requestTag;
    public final ResultCallback callback;

    public GetCheckoutByIdHandler(da.o_2.ga_2 requestTag, ResultCallback callback) {
        this.requestTag = requestTag;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        da.o_2.ga_2 requestTag = this.requestTag;
        ResultCallback callback = this.callback;
        da.b_2 result = (da.b_2) object;
        if (result instanceof da.b_2.b_3) {
            da.b_2.b_3 success = (da.b_2.b_3) result;
            if (success.a.a) {
                RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCheckoutById", null);
                AppUtils.resetCheckout();
                callback.onResult(false);
            } else if (success.a.b != null && ((da.o_2.fa_2) success.a.b).q() != null) {
                da.o_2.l1_2 checkout = (da.o_2.l1_2) ((da.o_2.fa_2) success.a.b).q();
                // The checkout is stored before callback runs, so the caller sees the new value.
                BelritoApplication.instance.setCheckout(checkout);
                callback.onResult(true);
            } else {
                RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCheckoutById", null);
                AppUtils.resetCheckout();
                callback.onResult(false);
            }
        } else {
            RequestErrorReporter.reportRequestError(requestTag, result, "Shopify", "getCheckoutById", null);
            AppUtils.resetCheckout();
            callback.onResult(false);
        }
        return Unit.INSTANCE;
    }
}
