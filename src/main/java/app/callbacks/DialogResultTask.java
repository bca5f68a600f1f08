package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppUtils;
import app.model.Product;

/**
 * A result that closes a dialog, run on the UI thread. kind picks the role and what target,
 * argument and data are: 0 is the language chooser (the activity, its loading dialog, the result's
 * Object[] with the language codes first); 1 a product looked up before its page opens (the loading
 * dialog, the lookup's outcome and the place in its list).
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
        }
    }
}
