package app.callbacks;

import android.webkit.ValueCallback;

public class ScriptResultCallback implements ValueCallback<String> {

    public final CheckoutWebViewClient$PickupCallback owner;

    public ScriptResultCallback(CheckoutWebViewClient$PickupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String s) {
        // The script's result string is ignored. Follow-up work always runs on the activity's UI
        // thread.
        this.owner.outer.activity.runOnUiThread(new DelayedTaskRunnable(this, 0));
    }
}
