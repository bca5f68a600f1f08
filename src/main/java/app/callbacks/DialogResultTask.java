package app.callbacks;

import android.app.AlertDialog;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that closes a dialog, run on the UI thread. kind picks the role and what target,
 * argument and data are: 0 is the language chooser (the activity, its loading dialog, the result's
 * Object[] with the language codes first).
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
        }
    }
}
