/*
 * Hides the activity's progress layout. When aBoolean is true, it also looks up the category for
 * string in the default Realm and opens CommonCategoryActivity with that category's id as the
 * categoryId extra.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import app.dialog.AppSettings
import io.realm.Realm

class CategoryNavigationRunnable(activity: DetailTabDescriptionActivity, val aBoolean: Boolean, val string: String?) :
    Runnable {
    val activity: DetailTabDescriptionActivity

    init {
        this.activity = activity
    }

    override fun run() {
        activity.progressLayout().visibility =
            View.GONE
        if (aBoolean) {
            // The id is read before the finally block closes the Realm, so the instance is
            // released even if the lookup throws.
            val realm = Realm.getDefaultInstance()
            val categoryId = try {
                val categories = AppSettings.findCategory(realm, string)
                categories.getCategoryID()
            } finally {
                realm.close()
            }
            val intent = Intent(activity, CommonCategoryActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            activity.startActivity(intent)
        }
    }
}
