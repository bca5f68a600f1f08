/*
 * Passes a language or currency request's result to a DialogResultTask with action 0, posted on
 * the calling thread's looper. Only the arguments are forwarded, not the success flag.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;

import app.checkout2.ResultCallback2;

public final class LanguageDialogCallback implements ResultCallback2 {
    public final CommonChooseLanguageAndCurrencyActivity activity;
    public final AlertDialog dialog;

    public LanguageDialogCallback(CommonChooseLanguageAndCurrencyActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonChooseLanguageAndCurrencyActivity activity = this.activity;
        AlertDialog alertDialog = this.dialog;
        // Looper.myLooper() is null on a thread without a looper, and the Handler constructor then
        // throws.
        new Handler(Looper.myLooper()).post(new DialogResultTask(activity, alertDialog, args,0));
    }
}
