/*
 * Acts as the click listener for several screens, with type choosing how target is cast and what
 * happens. Most branches navigate: they go back, open a preview or filter screen for a result, or
 * step back in a web view. The filter branch collects the list fragment's filters, price ceiling,
 * category and sort key into the intent. The last branch toggles a product's favorite flag in
 * Realm, fetching the product first when it is not stored locally.
 */
package app.callbacks

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.checkout2.AppStartup
import app.model.FeatureFlags as AppConfig
import app.dialog.AppUtils
import app.dialog.EventTracker
import app.dialog.AppSettings
import app.favorites.FavoriteProductCallback
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonFiltersActivity
import com.belrito.base.activity.CommonPreviewWebViewActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import com.belrito.base.fragment.BaseListFragment
import com.belrito.base.fragment.CommonUrlFragment
import com.belrito.theme5.adapter.Theme5ItemListAdapter
import io.realm.Realm
import java.io.Serializable
import graphql.query.StringValue

class ViewClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    // The type selects which screen this listener was created for.
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val activity = target as CommonCategoryActivity
                activity.onBackPressed()
            }
            1 -> {
                val activity = target as CommonPreviewWebViewActivity
                val intent = Intent(activity, CommonPreviewWebViewActivity::class.java)
                intent.putExtra("from", "create_push_notification")
                // The preview screen starts another instance of itself, marked by the "from"
                // extra, and waits for its result under request code 1.
                activity.startActivityForResult(intent, 1)
            }
            2 -> {
                val activity = target as CommonWebCheckoutActivity
                // With no history to go back to, the click does nothing.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack()
                }
            }
            3 -> {
                val fragment = target as BaseListFragment
                val intent = Intent(fragment.context, CommonFiltersActivity::class.java)
                val filterList = fragment.shopifyFilterList
                if (filterList != null) {
                    intent.putExtra("allShopifyFilterList", filterList as Serializable)
                }
                if (AppConfig.isPriceFilterEnabled()) {
                    // The maximum price is computed from the filter list only on the first click
                    // while the flag is set; later clicks reuse the stored fragment.maxValue.
                    if (fragment.shouldCalculateMaxValue) {
                        fragment.maxValue = AppUtils.getMaxPrice(fragment.shopifyFilterList)
                    }
                    fragment.shouldCalculateMaxValue = false
                    val maxValue = fragment.maxValue
                    // A missing or non-positive maximum, such as 0.0, is left out of the intent.
                    if (maxValue != null && maxValue > 0.0f) {
                        intent.putExtra("maxValue", maxValue)
                    }
                }
                if (!TextUtils.isEmpty(fragment.categoryId)) {
                    intent.putExtra("categoryId", fragment.categoryId)
                }
                if (!TextUtils.isEmpty(fragment.categoryName)) {
                    intent.putExtra("categoryName", fragment.categoryName)
                }
                val selectedFilters = fragment.selectedFilters
                if (selectedFilters != null) {
                    intent.putExtra("selectedFilterList", selectedFilters)
                }
                val sortKey = fragment.sortKey
                if (sortKey != null) {
                    intent.putExtra("selectedSortKey", sortKey)
                }
                if (AppConfig.isShopifyFilterEnabled() && fragment.filterResponse != null) {
                    // The filter response travels as text through shared preferences under
                    // "responseObject", not through the intent.
                    BelritoApplication.instance.preferences.edit()
                        .putString("responseObject", fragment.filterResponse.toString()).apply()
                }
                if (!TextUtils.isEmpty(fragment.categoryId)) {
                    // This reuses the categoryId key, so the converted value replaces the raw one
                    // put earlier.
                    intent.putExtra("categoryId", AppUtils.convertCategoryId(fragment.categoryId))
                }
                // The fragment's result handling sees request code 100 when the filter screen
                // returns.
                fragment.startActivityForResult(intent, 100)
            }
            4 -> {
                val fragment = target as CommonUrlFragment
                if (fragment.webView.canGoBack()) {
                    fragment.webView.goBack()
                }
            }
            else -> {
                val holder = target as Theme5ItemListAdapter.ItemListHolder
                val adapter = holder.`this$0`
                val favoriteView = holder.favoriteView
                val product = holder.product
                // The close call below releases this Realm instance on both paths; the fetch path
                // does not pass it to the callback.
                val realm = Realm.getDefaultInstance()
                val storedProduct = AppSettings.findProduct(realm, product.id)
                if (storedProduct != null) {
                    // Flips the stored favorite flag, then reports the wishlist change, notifies
                    // the adapter and refreshes the favorite view.
                    AppSettings.setFavorite(realm, storedProduct, !storedProduct.isFavourite)
                    EventTracker.getInstance().updateWishlist(product)
                    adapter.notifyFavoriteChanged(storedProduct.id, false)
                    favoriteView.refresh()
                } else {
                    // Product is not stored locally yet, fetch it first.
                    val dialog = AppUtils.createLoadingDialog(adapter.context)
                    dialog.show()
                    AppStartup.fetchProductById(
                        StringValue(product.id),
                        FavoriteProductCallback(adapter, dialog, product, favoriteView)
                    )
                }
                realm.close()
            }
        }
    }
}
