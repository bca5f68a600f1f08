/*
 * Dismisses the optional dialog, then opens a target. When aBoolean is true, it opens the category
 * found by handle in Realm. Otherwise it opens the "all" category when string is "all", or the
 * given uri for any other string.
 */
package app.callbacks

import android.app.AlertDialog
import android.net.Uri
import app.dialog.AppSettings
import com.belrito.base.activity.BaseProductDetailActivity
import io.realm.Realm

class CategoryOpenRunnable constructor(val dialog: AlertDialog?, val aBoolean: Boolean, val string: String?,activity:BaseProductDetailActivity, val uri: Uri) : Runnable {
    val activity = activity

    override fun run(){
        dialog?.dismiss()
        if (aBoolean) {
            Realm.getDefaultInstance().use { realm ->
                val categories = AppSettings.findCategoryByHandle(
                    realm, string
                )
                activity.openCategory(categories.getCategoryID())
            }
        } else {
            // string must be non-null on this path; a null value makes !! throw
            // NullPointerException.
            if(string!! !="all") {
                activity.openUri(uri)
            }else{
                activity.openCategory("all");
            }
        }
    }
}
