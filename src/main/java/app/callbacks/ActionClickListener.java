/*
 * One click handler shared by several screens: the action code given at construction picks the
 * onClick branch, and target must be the type that branch casts to, or the cast throws
 * ClassCastException. The branches open the order-note screen from the basket, go back from the
 * search filter, switch shipping to pickup, clear the chosen filter colours, or rewind a player to
 * the start. Every code above 4 opens the main drawer and logs a menu analytics event.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

import java.util.Objects;

import app.dialog.AnalyticsTracker;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, CommonOrderNoteActivity.class);
                // The "transation" extra, spelled as here, carries the animation name for the note
                // screen, and the receiving screen must read that same key.
                intent.putExtra("transation", "slide_in_top");
                activity.startActivity(intent);
                return;
            case 1:
                CommonSearchFilterActivity commonSearchFilterActivity = (CommonSearchFilterActivity) this.target;
                commonSearchFilterActivity.onBackPressed();
                return;
            case 2:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                Objects.requireNonNull(shippingFragment);
                // Writes pickup (1) into the application-wide delivery type, so other code reading
                // it sees the change, then swaps the visible layout and the tab highlight to
                // match.
                BelritoApplication.instance.deliveryType = 1;
                shippingFragment.shippingLayout.setVisibility(View.GONE);
                shippingFragment.pickupLayout.setVisibility(View.VISIBLE);
                shippingFragment.selectTab(shippingFragment.pickupTabText, shippingFragment.pickupTabLine);
                shippingFragment.unselectTab(shippingFragment.shippingTabText, shippingFragment.shippingTabLine);
                return;
            case 3:
                FilterColorTypeFragment filterColorTypeFragment = (FilterColorTypeFragment) this.target;
                filterColorTypeFragment.selectedColors.clear();
                // Clearing the set alone would leave the list showing old checks, so the adapter
                // refresh redraws every colour row as unselected.
                filterColorTypeFragment.colorRecyclerView.getAdapter().notifyDataSetChanged();
                return;
            case 4:
                ((com.google.android.exoplayer2.ExoPlayer) this.target).seekTo(0L);
                return;
            default:
                ((Theme5MainActivity) this.target).drawerLayout.openDrawer(GravityCompat.START);
                AnalyticsTracker.getInstance().logEvent(AnalyticsTracker.ParamKey.MENU.toString());
                return;
        }
    }
}
