/*
 * Click listener that does one of three things, chosen by the action code given with an activity.
 * It closes the currency screen, closes the order detail screen, or toggles a product's favourite
 * state on the Theme5 product page.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonOrderDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

import app.dialog.AppSettings;
import app.dialog.EventTracker;
import app.model.Product;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Action 0 needs a CommonChooseCurrencyActivity, action 1 a CommonOrderDetailActivity, and any
     * other value a Theme5ProductDetailActivity; a mismatch fails at the cast in onClick.
     */
    public final int action;
    public final Object target;

    public ClickActionListener(BelritoBaseActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonChooseCurrencyActivity currencyActivity = (CommonChooseCurrencyActivity) this.target;
                currencyActivity.onBackPressed();
                break;
            case 1:
                CommonOrderDetailActivity orderDetailActivity = (CommonOrderDetailActivity) this.target;
                orderDetailActivity.onBackPressed();
                break;
            // The favourite flag is flipped from the product's current state, so each click
            // alternates it.
            default:
                Theme5ProductDetailActivity productDetailActivity = (Theme5ProductDetailActivity) this.target;
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                Product product = productDetailActivity.product;
                // The finally block closes the Realm even when setFavorite throws.
                try {
                    AppSettings.setFavorite(realm, product, !product.isFavourite());
                } finally {
                    realm.close();
                }
                // The wishlist update, view refresh and static hand-off all read the product after
                // the toggle, so they see the new favourite state.
                EventTracker.getInstance().updateWishlist(productDetailActivity.product);
                productDetailActivity.favoriteView.refresh();
                // The changed product is stored in a static field on the category fragment, where
                // other code can pick it up.
                Theme5CategoryFragment.lastChangedItem = productDetailActivity.product;
                break;
        }
    }
}
