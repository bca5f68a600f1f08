package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import app.callbacks.DialogResultTask;

/**
 * The answer to a web page's product lookup (ActionRunnable mode 0): on the UI thread the loading
 * dialog closes and, when the product was found and stored, its page opens. The product page takes
 * no variant, so variantId is only kept.
 */
public final class ProductLoadedCallback implements FlagCallback {
    public final Activity activity;
    public final AlertDialog dialog;
    public final String variantId;
    public final String productId;
    public final int mode;

    public ProductLoadedCallback(Activity activity, AlertDialog dialog, String variantId, String productId, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.variantId = variantId;
        this.productId = productId;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean success) {
        String id = AppUtils.toGlobalId(productId);
        activity.runOnUiThread(new DialogResultTask(dialog, success, activity, AppSettings.findProduct(id), 0, new String[]{id}, null));
    }
}
