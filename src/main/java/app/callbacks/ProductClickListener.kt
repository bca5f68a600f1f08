/*
 * Clicks are handled in two ways, and both target and extra are cast according to the type. Type 0
 * opens a showcase item's link in the URL screen, started from the product detail screen's current
 * activity. Any other type asks the showcase view to open the first item of a product detail.
 * ShowcaseItem and ProductDetail are the same class under two import names.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity
import app.model.ProductDetail
import app.model.ProductDetail as ShowcaseItem
import app.dialog.ShowcaseView

/**
 * The meaning of target and extra swaps between branches, so callers must pair them with the type
 * that onClick expects.
 */
class ProductClickListener(
    val target: Any,
    val extra: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val showcaseItem = target as ShowcaseItem
                val productDetailsActivity = extra as BaseProductDetailActivity
                val url = showcaseItem.getLinkUrl()
                // With no link URL the click does nothing.
                if (url != null) {
                    val productIntent = Intent(
                        productDetailsActivity.getCurrentActivity(), CommonShowcaseUrlActivity::class.java
                    )
                    productIntent.putExtra("url", url)
                    productIntent.putExtra("pendingTransation", "bottom")
                    productDetailsActivity.getCurrentActivity().startActivity(productIntent)
                }
            }

            else -> {
                val orderActions = target as ShowcaseView
                val productDetail = extra as ProductDetail
                // With a null or empty item list nothing opens. Only the first item is ever
                // opened, together with its parent detail.
                if (productDetail.getItems() != null && productDetail.getItems().size > 0) {
                    orderActions.openItem(productDetail.getItems()[0], productDetail)
                }
            }
        }
    }
}
