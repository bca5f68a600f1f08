/*
 * Routes clicks from several screens through one listener; type picks the screen and how target is
 * cast. Types 0 to 3 have their own actions, and any other value triggers back navigation on the
 * Theme5 product detail screen.
 */
package app.callbacks

import android.view.View
import app.dialog.DialogHelper
import com.belrito.base.activity.ChooseVariantActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.VideoFullscreenActivity
import com.belrito.theme5.activity.Theme5ProductDetailActivity

class ItemClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // Decreases the quantity, never below one.
                val activity = target as ChooseVariantActivity
                // The quantity field must hold an integer or parseInt throws; for example, 3
                // becomes 2 while 1 stays 1.
                val current = Integer.parseInt(activity.quantityText.getText().toString())
                val quantity = if (current > 1) current - 1 else current
                activity.quantityText.setText(quantity.toString())
            }
            1 -> {
                val activity = target as CommonChooseLanguageAndCurrencyActivity
                activity.onCloseClicked()
            }
            2 -> {
                // Skips ten seconds ahead.
                val activity = target as VideoFullscreenActivity
                // Seeks to the current position plus 10000 ms; 5000 becomes 15000.
                activity.player.seekTo(activity.player.getCurrentPosition() + 10000)
            }
            // Dismisses the dialog held by the helper's builder and does nothing else.
            3 -> (target as DialogHelper).dialogBuilder.dialog.dismiss()
            else -> {
                val activity = target as Theme5ProductDetailActivity
                activity.onBackPressed()
            }
        }
    }
}
