/*
 * One click handler whose behaviour depends on kind. Kind 0 records a helpful vote for a review
 * row, kind 1 triggers a shipping fragment's own listener, kind 2 clears a filter fragment's
 * checked values and redraws its list, and any other value dismisses a DialogHelper's dialog. The
 * target must be of the type the chosen kind casts it to, or the click throws ClassCastException.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;

import app.dialog.DialogHelper;

/**
 * Click listener shared by several screens; {@code kind} selects the action on {@code target}.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                final ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) this.target;
                ReviewListAdapter adapter = holder.adapter;
                // The vote is sent with true, the helpful side, for the review at the holder's
                // stored position; both vote buttons are then disabled and dimmed to half opacity
                // so this row takes no second vote.
                ReviewListAdapter.sendVote(adapter, adapter.context, adapter.reviews.get(holder.reviewPosition), true);
                holder.helpfulButton.setEnabled(false);
                holder.helpfulButton.setAlpha(0.5f);
                holder.notHelpfulButton.setEnabled(false);
                holder.notHelpfulButton.setAlpha(0.5f);
                break;
            }
            case 1: {
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                // The fragment's listener (its Continue button's) is run as a click with no view.
                fragment.listener.onClick(null);
                break;
            }
            case 2: {
                FilterListTypeFragment fragment = (FilterListTypeFragment) this.target;
                fragment.checkedValues.clear();
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            default:
                ((DialogHelper) this.target).dialogBuilder.dialog.dismiss();
                break;
        }
    }
}
