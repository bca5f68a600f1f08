/*
 * Runs one of two deferred UI tasks selected by save_type. 0 shows the progress bar of the
 * activity reached through a ScriptResultCallback's owner. Any other value hides the checkout web
 * view client's progress layout. Then, unless the client is busy, it enqueues a GraphQL query with
 * a retry policy when the application holds a checkout that has an id. The result goes to an
 * OrderStateHandler for that client.
 */
package app.callbacks

import android.view.View
import android.widget.RelativeLayout
import app.dialog.CheckoutWebViewClient2
import app.dialog.OrderStateHandler
import app.dialog.ReadyStateChecker
import app.playback.SettingsBundleable
import storefront.GraphCall
import com.belrito.BelritoApplication
import storefront.OrderData
import graph.RetryHandler
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class DelayedTaskRunnable(val target: Any, val save_type: Int):Runnable{
    override fun run() {
        when(save_type){
            0->{
                val callback = target as ScriptResultCallback
                callback.owner.activity.progressBar.visibility = View.VISIBLE
            }
            else->{
                var webViewClient=target as CheckoutWebViewClient2
                val layout: RelativeLayout? = webViewClient.progressBar
                if (layout != null) {
                    layout.visibility = View.GONE
                }
                // Nothing is queried while the client is busy, when there is no checkout, or when
                // the checkout has no id yet.
                if (!webViewClient.busy) {
                    val cart = BelritoApplication.instance.checkout
                    if (cart != null) {
                        if (cart.getId() != null) {
                            val query =
                                OrderData.query(SettingsBundleable.TYPE_ZERO)
                            val call =
                                BelritoApplication.instance
                                    .getGraphClient().queryGraph(query)
                            // RetryHandler gets a timeout of 1000 ms, a maximum of 3 retries and a
                            // backoff multiplier of 1.2, together with ReadyStateChecker.INSTANCE.
                            val timeout = TimeUnit.MILLISECONDS.toMillis(1000)
                            val maxRetries = 3
                            val backoffMultiplier = 1.2f
                            val callbackHandler =
                                OrderStateHandler(webViewClient)
                            AtomicInteger()
                            val retryPolicy =
                                RetryHandler(maxRetries, timeout, backoffMultiplier, ReadyStateChecker.INSTANCE)
                            (call as GraphCall).enqueue(
                                null,
                                retryPolicy,
                                callbackHandler
                            )
                        }
                    }
                }
            }
        }
    }

}
