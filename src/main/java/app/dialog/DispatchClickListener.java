/*
 * One click listener class serves two cases, chosen by kind. Kind 0 closes a dialog and later runs
 * an action, and any other value opens a product variant from a showcase item.
 */
package app.dialog;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

import app.model.ProductVariant;
import app.tasks.AdapterRefreshTask;

public final class DispatchClickListener
    implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // first must be a DialogHelper and second a Runnable or null. The action is posted 500
            // ms after the dismiss, and a failed cast or post is ignored.
            case 0: {
                DialogHelper helper = (DialogHelper) this.first;
                Runnable action = (Runnable) this.second;
                helper.dialogBuilder.dialog.dismiss();
                if (action != null) {
                    try {
                        ((BelritoBaseActivity) (helper.context)).getHandler().postDelayed(new AdapterRefreshTask(action, 3), 500);
                    }
                    catch (Exception ignored) {
                    }
                }

                return;
            }

            default: {
                // first must be an ItemHolder and second a ProductVariant, or the casts throw.
                ShowcaseView.ItemHolder holder = (ShowcaseView.ItemHolder) this.first;
                ProductVariant variant = (ProductVariant) this.second;
                holder.owner.openItem(variant, holder.detail);
                return;
            }
        }
    }

    public DispatchClickListener(Object first, Object second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}

;
