package androidx.core.widget;

import android.content.Intent;
import android.net.Uri;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callback.ShippingErrorClickListener;
import app.checkout2.ResultCallback2;

/**
 * The app's own runnables, which compiled code merged under this name (they are not AndroidX's);
 * the mode picks one: 3 the shipping step's error dialog was closed, so the step works again; 4
 * reports a request that succeeded (with no payload), 5 opens the store page of the app (a URL) in
 * a browser.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int mode;

    public b_2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                new ShippingErrorClickListener((CommonShippingFragment) target, 3).run();
                break;
            case 4:
                ((ResultCallback2) target).onResult(true);
                break;
            case 5:
                BelritoApplication.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) target))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }
}
