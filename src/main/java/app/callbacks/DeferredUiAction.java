/*
 * Runnable that performs one of two deferred UI actions, fixed by the constructor that built it.
 * The payload and target fields hold different types in each mode and are cast in run. Mode 0
 * looks up a translation entry by key in Realm and puts its name on a text tile. Mode 1 dismisses
 * a dialog and, when enabled, tracks the item selection and opens the product detail screen for
 * the holder's product.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;

import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.EventTracker;
import io.realm.Realm;
import app.model.TranslationEntry;

public final class DeferredUiAction implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;
    public final boolean enabled;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                boolean filterEnabled = enabled;
                String key = (String) payload;
                TextView tile = (BelritoTextView) target;
                // When disabled nothing runs and the tile keeps its current text.
                if (filterEnabled) {
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        TranslationEntry entry = AppSettings.findCategory(realm, key);
                        // A missing entry or an empty name also leaves the existing text, so the
                        // tile is never set to an empty name.
                        if (entry != null && !TextUtils.isEmpty(entry.getName())) {
                            tile.setText(entry.getName());
                        }
                    } finally {
                        // Closed in finally so the Realm instance is released even if the lookup
                        // throws.
                        realm.close();
                    }
                }
                return;
            }
            default: {
                Theme5ItemListAdapter.ItemListHolder holder = (Theme5ItemListAdapter.ItemListHolder) payload;
                AlertDialog dialog = (AlertDialog) target;
                boolean filterEnabled = enabled;
                // The dialog is dismissed before the flag check, so it closes whether or not
                // navigation follows.
                dialog.dismiss();
                if (filterEnabled) {
                    AnalyticsTracker.getInstance();
                    EventTracker.getInstance().trackSelectItem(holder.product, holder.adapter.listName);
                    Intent intent = new Intent(holder.adapter.context, AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", holder.product.getId());
                    // The detail screen is always opened at position 0 from this path.
                    intent.putExtra("position", 0);
                    holder.adapter.context.startActivity(intent);
                }
                return;
            }
        }
    }

    /**
     * Selects mode 1, with the holder as payload and the dialog as target.
     */
    public DeferredUiAction(Theme5ItemListAdapter.ItemListHolder holder, AlertDialog dialog, boolean filterEnabled) {
        this.mode = 1;
        this.payload = holder;
        this.target = dialog;
        this.enabled = filterEnabled;
    }

    /**
     * Selects mode 0, with the translation key as payload and the tile as target.
     */
    public DeferredUiAction(boolean filterEnabled, String key, BelritoTextView tile) {
        this.mode = 0;
        this.enabled = filterEnabled;
        this.payload = key;
        this.target = tile;
    }
}
