/*
 * A single click listener serves several screens: the type code given to the constructor picks a
 * branch in onClick, and target is cast to the screen class that branch expects. Most branches
 * call straight into that screen, for example to save a selection, go back, start sign-up or
 * resume video playback. The type 5 branch opens a product listing named after the fragment's
 * collection. Any type not matched opens login or the feedback chat from a product detail screen.
 * The branch has no shared state and no required call order; all state lives on the target screen.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.fragment.AllCollectionType2SubFragment
import com.belrito.theme5.activity.Theme5ProductDetailActivity
import app.dialog.AppSettings
import app.dialog.AppUtils
import app.dialog.ContentType

/**
 * target must be an instance of the class that the chosen type expects, or the cast in onClick
 * throws ClassCastException when the view is clicked.
 */
class ActivityClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val variantActivity = target as ChooseVariantActivity
                // The current text is parsed and one is added, so "3" becomes "4". Empty or
                // non-numeric text throws NumberFormatException, and no upper limit is applied
                // here.
                val quantity = variantActivity.quantityText.text.toString().toInt() + 1
                variantActivity.quantityText.setText(quantity.toString())
            }
            1 -> (target as CommonChooseLanguageAndCurrencyActivity).saveSelection()
            2 -> (target as CommonOrderNoteActivity).onBackPressed()
            3 -> {
                val signUpActivity = target as CommonSignUpActivity
                // The loading view is shown and the button disabled before signUp starts, so
                // further taps cannot start another sign-up while this one runs.
                signUpActivity.loadingView.visibility = View.VISIBLE
                signUpActivity.signUpButton.isEnabled = false
                signUpActivity.signUp()
            }
            4 -> {
                val videoActivity = target as VideoFullscreenActivity
                // If playback has reached or passed the end, it rewinds to 0, so the tap replays
                // the video instead of resuming at its end.
                if (videoActivity.player.getDuration() <= videoActivity.player.getCurrentPosition()) {
                    videoActivity.player.seekTo(0L)
                }
                videoActivity.player.setPlayWhenReady(true)
            }
            5 -> {
                val fragment = target as AllCollectionType2SubFragment
                val collectionId = fragment.collectionId
                var identifier: String? = null
                // The category name is used only when the id is set and a category is found for
                // it; otherwise openScreen receives a null identifier.
                if (collectionId != null && AppSettings.findCategory(collectionId) != null) {
                    identifier = AppSettings.findCategory(collectionId).getName()
                }
                AppUtils.openScreen(fragment.getHostActivity(), "TYPE1", null, identifier, null, null, ContentType.TypeKind.PRODUCT.toString())
            }
            else -> {
                val productActivity = target as Theme5ProductDetailActivity
                val intent: Intent
                // Both intents carry the product id. Logged-out users go to login tagged
                // "productDetail", and logged-in users go to the message screen tagged "feedback".
                if (!BelritoApplication.instance.isLoggedIn) {
                    intent = Intent(productActivity, CommonLoginActivity::class.java)
                    intent.putExtra("productId", productActivity.product.getId())
                    intent.putExtra("type", "productDetail")
                    productActivity.startActivity(intent)
                } else {
                    intent = Intent(productActivity, MessageScreenActivity::class.java)
                    intent.putExtra("productId", productActivity.product.getId())
                    intent.putExtra("type", "feedback")
                    productActivity.startActivity(intent)
                }
            }
        }
    }
}
