package app.favorites;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.dialog.AppSettings;
import app.dialog.EventTracker;
import app.dialog.FlagCallback;
import app.model.Product;
import com.belrito.base.view.FavoriteView;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import io.realm.Realm;

/**
 * The answer to the lookup of a list's product that the app did not hold yet (ViewClickHandler's
 * favourite button): on the main thread the loading dialog closes and, once the product is stored,
 * its favourite flag flips as for a held product.
 */
public final class FavoriteProductCallback implements FlagCallback {
    public final Theme5ItemListAdapter adapter;
    public final AlertDialog dialog;
    public final Product product;
    public final FavoriteView favoriteView;

    public FavoriteProductCallback(Theme5ItemListAdapter adapter, AlertDialog dialog, Product product, FavoriteView favoriteView) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.product = product;
        this.favoriteView = favoriteView;
    }

    @Override
    public void onResult(boolean success) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dialog.dismiss();
            Realm realm = Realm.getDefaultInstance();
            try {
                Product stored = success ? AppSettings.findProduct(realm, product.getId()) : null;
                if (stored != null) {
                    AppSettings.setFavorite(realm, stored, !stored.isFavourite());
                    EventTracker.getInstance().updateWishlist(product);
                    adapter.notifyFavoriteChanged(stored.getId(), false);
                    favoriteView.refresh();
                }
            } finally {
                realm.close();
            }
        });
    }
}
