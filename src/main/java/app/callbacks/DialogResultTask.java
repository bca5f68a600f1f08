package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.ArrayList;
import java.util.List;

import com.belrito.BelritoApplication;

import org.joda.time.DateTime;

import app.checkout2.MainThreadPostFunction;
import app.checkout2.RequestErrorReporter;
import app.checkout2.ResultCallback2;
import app.dialog.AppUtils;
import app.model.Product;
import app.playback.CheckoutQueryWriter2;
import storefront.ApiResult;
import storefront.OrderData;

/**
 * A result that closes a dialog, run on the UI thread. kind picks the role and what target,
 * argument and data are: 0 is the language chooser (the activity, its loading dialog, the result's
 * Object[] with the language codes first); 1 a product looked up before its page opens (the loading
 * dialog, the lookup's outcome and the place in its list); 2 the answer of customerAccessTokenCreate
 * (the answer, the callback, the mutation): with a token the customer is asked for, and LoginTask
 * keeps both; else the callback hears the first user error; 3 a shipping form's result (the
 * callback, the result's Object[], the dialog).
 */
public final class DialogResultTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final Object data;
    public final int kind;

    public DialogResultTask(Object target, Object argument, Object data, int kind) {
        this.target = target;
        this.argument = argument;
        this.data = data;
        this.kind = kind;
    }

    public DialogResultTask(AlertDialog dialog, boolean success, Context context, Product product, int index, String[] items, String label) {
        this(dialog, new Object[]{success, context, product, index, items}, label, 1);
    }

    public DialogResultTask(app.callback.ShippingResultCallback callback, Object[] data, androidx.appcompat.app.AlertDialog dialog) {
        this(callback, data, dialog, 3);
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                CommonChooseLanguageAndCurrencyActivity activity = (CommonChooseLanguageAndCurrencyActivity) target;
                ((AlertDialog) argument).dismiss();
                Object[] results = (Object[]) data;
                // A failed load carries no codes, and the list stays empty.
                activity.showLanguages(results != null && results.length > 0 ? (List<String>) results[0] : new ArrayList<>());
                break;
            }
            case 1: {
                Object[] values = (Object[]) argument;
                ((AlertDialog) target).dismiss();
                // A failed lookup only closes the dialog.
                if ((Boolean) values[0]) {
                    AppUtils.openProduct((Context) values[1], (Product) values[2], (Integer) values[3], (String[]) values[4], (String) data);
                }
                break;
            }
            case 2: {
                ApiResult result = (ApiResult) target;
                ResultCallback2 callback = (ResultCallback2) argument;
                OrderData.Response<?> created = result instanceof ApiResult.ApiSuccess && ((ApiResult.ApiSuccess) result).response.data != null
                        ? (OrderData.Response<?>) ((OrderData.MutationData) ((ApiResult.ApiSuccess) result).response.data).getValue("customerAccessTokenCreate") : null;
                OrderData.Response<?> token = created == null ? null : (OrderData.Response<?>) created.getValue("customerAccessToken");
                if (token == null) {
                    RequestErrorReporter.reportRequestError((OrderData.ApiRequest) data, result, "Shopify", "customerAccessTokenCreate", null);
                    List errors = created == null ? null : (List) created.getValue("customerUserErrors");
                    callback.onResult(false, errors != null && !errors.isEmpty() ? ((OrderData.UserError) errors.get(0)).getMessage() : "");
                    break;
                }
                String accessToken = (String) token.getValue("accessToken");
                OrderData.QueryBuilder query = OrderData.query(AppUtils.getDirectives(), root -> root.customer(accessToken, CheckoutQueryWriter2.INSTANCE_PRIMARY));
                BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(new MainThreadPostFunction(result, query, callback,
                        new OrderData.ShopDetails[1], accessToken, new DateTime(token.getValue("expiresAt"))));
                break;
            }
            case 3:
                // The shipping form's dialog is closed when its result comes.
                ((androidx.appcompat.app.AlertDialog) data).dismiss();
                break;
        }
    }
}
