/*
 * Moves two kinds of boolean results onto the main thread. onResult posts a
 * NotificationProductRunnable through a main-looper Handler. onResult2 hands a DeferredUiAction to
 * the category activity's runOnUiThread.
 */
package app.callbacks

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import app.callbacks2.NotificationProductRunnable
import app.dialog.BooleanCallback
import app.dialog.FlagCallback
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.adapter.NotificationAdapter
import com.belrito.base.view.BelritoTextView

class NotificationCallback(val first: Any, val second: Any, val third: Any) : BooleanCallback, FlagCallback {

    override fun onResult(success: Boolean) {
        // Here the three fields hold the dialog, adapter and product id; in onResult2 the same
        // fields hold other types.
        val dialog = first as AlertDialog
        val adapter = second as NotificationAdapter
        val productId = third as String
        // The success flag is dropped here; the runnable gets only the dialog, the adapter and the
        // product id.
        Handler(Looper.getMainLooper()).post(NotificationProductRunnable(dialog, adapter, productId))
    }

    override fun onResult2(success: Boolean) {
        val activity = first as CommonCategoryActivity
        val title = second as String
        val titleView = third as BelritoTextView
        activity.runOnUiThread(DeferredUiAction(success, title, titleView))
    }
}
