/*
 * Clicks are dispatched by the type code given to the constructor, and target is cast per branch.
 * The basket overlay closes together with the keyboard, order or policy screens finish, a chat
 * message is sent, or a dialog is dismissed. The review fragment branch opens shipping selection
 * and expects a result.
 */
package app.callbacks

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonCreateOrderActivity
import com.belrito.base.activity.CommonPolicyInfoActivity
import com.belrito.base.activity.CommonSelectShippingActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.util.BelritoAlertDialogBuilder
import app.dialog.AppUtils

/**
 * target must match the class the type expects, or the cast in onClick throws.
 */
class NavigationClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val basketActivity = target as CommonBasketActivity
                AppUtils.hideKeyboard(basketActivity)
                basketActivity.overlayView.setVisibility(View.GONE)
            }
            1 -> (target as CommonCreateOrderActivity).finish()
            2 -> (target as CommonPolicyInfoActivity).finish()
            3 -> {
                val chatScreen = target as ChatScreen
                val textEntered = chatScreen.messageInput!!.text.toString()
                // Trimming characters up to ' ' drops spaces and control characters, so
                // whitespace-only input is neither sent nor cleared. Text that is sent keeps its
                // untrimmed form.
                if (!TextUtils.isEmpty(textEntered.trim { it <= ' ' })) {
                    chatScreen.sendMessage(textEntered)
                    chatScreen.messageInput!!.setText("")
                }
            }
            4 -> (target as BelritoAlertDialogBuilder).dialog.dismiss()
            else -> {
                val reviewFragment = target as CommonReviewFragment
                // Taps are ignored while the loading view is visible. The shipping screen's result
                // returns to this fragment under request code 500.
                if (reviewFragment.loadingView.visibility != View.VISIBLE) {
                    val locationIntent = Intent(reviewFragment.activity, CommonSelectShippingActivity::class.java)
                    reviewFragment.startActivityForResult(locationIntent, 500)
                }
            }
        }
    }
}
