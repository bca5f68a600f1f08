/*
 * Turns one View.OnClickListener class into five click actions, choosing the action by kind and
 * casting target to whatever type that action needs.
 */
package app.dispatch

import android.content.Intent
import android.view.View

import com.facebook.internal.WebDialog
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment
import com.belrito.theme5.activity.Theme5MainActivity

import app.dialog.AppUtils
import app.dialog.DialogHelper

/**
 * Nothing checks that target and kind match when the listener is built, so a mismatch only throws
 * ClassCastException on click.
 */
class DispatchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) { when (kind) {
        0 -> (target as WebDialog).cancel()
        1 -> (target as DetailTabDescriptionActivity).onBackPressed()
        // The activity!! throws if the fragment is detached when clicked.
        2 -> (target as FilterHierarchyTypeFragment).run { activity!!.onBackPressed() }
        3 -> (target as DialogHelper).dialogBuilder.dialog.dismiss()
        else -> { val activity = (target as Theme5MainActivity) ;activity.startActivity(Intent(activity, AppUtils.getActivityClass("basket", false))) }
    } }
}
