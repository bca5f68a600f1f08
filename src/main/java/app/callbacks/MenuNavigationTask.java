/*
 * Opens the order screen from a menu item. A signed-out user is sent to login with from set to
 * order and the item's id. A signed-in user gets an order fragment swapped into R.id.container,
 * with the menu id and position.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.BaseFragment;

import app.dialog.AppUtils;
import app.model.MenuItem;
import com.belrito.R;

public final class MenuNavigationTask implements Runnable {
    public final ThemeBaseActivity activity;
    public final boolean showMenu;
    public final MenuItem menuItem;
    public final Context context;
    public final Short position;

    public MenuNavigationTask(ThemeBaseActivity activity, boolean showMenu, MenuItem menuItem, Context context, Short position) {
        this.activity = activity;
        this.showMenu = showMenu;
        this.menuItem = menuItem;
        this.context = context;
        this.position = position;
    }

    @Override
    public final void run() {
        ThemeBaseActivity activity = this.activity;
        boolean showMenu = this.showMenu;
        MenuItem menuItem = this.menuItem;
        Context context = this.context;
        Short position = this.position;
        // menuId goes to replaceFragment only when showMenu is true.
        String menuId = showMenu ? menuItem.getId() : null;
        if(!BelritoApplication.instance.isLoggedIn) {
            Intent intent = new Intent(context, CommonLoginActivity.class);
            intent.putExtra("from", "order");
            // The login intent always carries the item's id, whatever showMenu is, so menuItem
            // must not be null on this path.
            intent.putExtra("menuId", menuItem.getId());
            activity.startActivity(intent);
        } else {
            BaseFragment createFragment = AppUtils.createFragment("order", false, activity, null);
            // position is a boxed Short passed through as given; a null value is not checked here.
            activity.replaceFragment(R.id.container, activity, createFragment, menuId, position);
        }
    }
}
