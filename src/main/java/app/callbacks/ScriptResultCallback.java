/*
 * Once a web view script result arrives, queues DelayedTaskRunnable mode 0 on the checkout
 * activity's UI thread and ignores the returned string.
 */
package app.callbacks;

import android.webkit.ValueCallback;

public class ScriptResultCallback implements ValueCallback<String> {

    public final CheckoutWebViewClient owner;

    public ScriptResultCallback(CheckoutWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String s) {
        this.owner.activity.runOnUiThread(new DelayedTaskRunnable(this, 0));
    }
}
