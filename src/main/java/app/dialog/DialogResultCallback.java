package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

import app.callbacks.DialogResultTask;
import app.model.Product;

/**
 * Hands a flag result to the UI thread. The context must be a BelritoBaseActivity, or the cast in
 * onResult throws a ClassCastException.
 */
public final class DialogResultCallback
    implements FlagCallback {

    public final AlertDialog dialog;
    public final Context context;
    public final Product product;
    public final int index;
    public final String[] items;
    public final String label;

    /**
     * All captured values go to DialogResultTask through runOnUiThread, so the dialog is only
     * touched on the UI thread.
     */
    @Override()
    public final void onResult(boolean success) {
        ((BelritoBaseActivity) (context)).runOnUiThread(new DialogResultTask(dialog, success, context, product, index, items, label));
    }

    public DialogResultCallback(Context context, AlertDialog dialog, Product product, int index, String[] items, String label) {
        super();
        this.context = context;
        this.dialog = dialog;
        this.product = product;
        this.index = index;
        this.items = items;
        this.label = label;
    }
}

;
