/*
 * A click listener in which action selects both the behaviour and the type callback is cast to. 0
 * presses back on the description screen. 1 applies the fragment's filter to its hosting
 * CommonFiltersActivity and then closes the fragment. Any other value opens the menu of the theme
 * main activity.
 */
package app.callbacks

import android.view.View
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment
import com.belrito.theme5.activity.Theme5MainActivity
import app.dialog.AppUtils

class NavClickListener (val callback: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                var activity = callback as DetailTabDescriptionActivity
                activity.onBackPressed()
            }
            1->{
                var activity= callback as FilterHierarchyTypeFragment
                (activity.activity as CommonFiltersActivity).applyFilter(activity.filter)
                activity.close()
            }
            else->{
                var activity=callback as Theme5MainActivity
                AppUtils.openMenu(activity)
            }
        }
    }

}
