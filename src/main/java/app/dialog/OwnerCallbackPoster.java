/*
 * ResultCallback2 that ignores the data and posts a FlagRunnable carrying itself, the result flag
 * and the value 1 to the main looper, so the follow-up work runs on the main thread.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.runners.FlagRunnable;
import app.checkout2.ResultCallback2;

public class OwnerCallbackPoster implements ResultCallback2 {

    public final CheckoutWebViewClient2 owner;

    public OwnerCallbackPoster(CheckoutWebViewClient2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean result, @Nullable Object... data) {
        new Handler(Looper.getMainLooper()).post(new FlagRunnable(this,result, 1));
    }


}
