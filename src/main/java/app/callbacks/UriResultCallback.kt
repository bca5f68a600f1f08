/*
 * Posts each boolean result to the UI thread as a CategoryOpenRunnable, together with the optional
 * dialog, token, activity and URI it was built with.
 */
package app.callbacks

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.activity.BaseProductDetailActivity
import app.dialog.BooleanCallback

class UriResultCallback(
    val activity: BaseProductDetailActivity,
    val dialog: AlertDialog?,
    val token: String?,
    val uri: Uri
) : BooleanCallback {

    override fun onResult2(result: Boolean) {
        activity.runOnUiThread(CategoryOpenRunnable(dialog, result, token, activity, uri))
    }
}
