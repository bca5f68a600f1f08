/*
 * Dismisses the dialog. When aBoolean is true, it looks up a product by handle in the default
 * Realm and opens it on the activity; otherwise it opens the given uri.
 */
package app.callbacks

import android.app.AlertDialog
import android.net.Uri
import app.dialog.AppSettings
import com.belrito.base.activity.BaseProductDetailActivity
import io.realm.Realm

class ProductOpenRunnable(val dialog: AlertDialog, val aBoolean: Boolean, activity: BaseProductDetailActivity, string: String?,uri: Uri) : Runnable {
    val activity = activity
    val string = string
    val uri =uri
    override fun run() {
        dialog.dismiss()
        if (aBoolean) {
            // use closes the Realm after openProduct returns, and also when it throws.
            Realm.getDefaultInstance().use { realm ->
                val tag = AppSettings.getProductByHandle(
                    realm, this.string
                )
                activity.openProduct(tag)
            }
        } else {
            activity.openUri(this.uri)
        }
    }

}
