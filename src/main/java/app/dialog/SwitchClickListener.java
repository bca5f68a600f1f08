/*
 * Click listener with two behaviours chosen by type. Type 0 dismisses a DialogHelper's dialog and
 * runs an optional Runnable 500 ms later through the activity's handler, wrapped in
 * MultiActionRunnable. Any other value reports a ProductVariant with the cell adapter's section to
 * the outer adapter's onItemSelected. target and payload must match the types the chosen branch
 * casts to.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.callbacks.MultiActionRunnable;
import app.model.ProductVariant;

import com.belrito.base.activity.BelritoBaseActivity;

public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    public SwitchClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                DialogHelper helper = (DialogHelper) target;
                Runnable action = (Runnable) payload;
                helper.dialogBuilder.dialog.dismiss();
                // A null action only dismisses the dialog.
                if (action != null) {
                    // If the context is not a BelritoBaseActivity, or posting throws, the action
                    // runs at once on the UI thread instead.
                    try {
                        ((BelritoBaseActivity) helper.context).getHandler().postDelayed(new MultiActionRunnable(action,3), 500L);
                    } catch (Exception exception) {
                        ((Activity) helper.context).runOnUiThread(action);
                    }
                }
                break;
            }
            default: {
                ShowcaseAdapter.CellAdapter holder = (ShowcaseAdapter.CellAdapter) target;
                ProductVariant item = (ProductVariant) payload;
                holder.outer.onItemSelected(item, holder.section);
            }
        }
    }
}
