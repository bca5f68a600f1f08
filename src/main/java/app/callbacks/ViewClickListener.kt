/*
 * A click listener in which action selects both the behaviour and the type viewInstance is cast
 * to. 0 opens an empty discount-code field on the basket and gives it focus and the keyboard. 1
 * clicks a pick-up option in the checkout web page through JavaScript. 2 and 3 press back on the
 * search-filter and chat list screens. 4 starts the language and currency picker for a result. Any
 * other value presses back on the review fragment's activity.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonPickUpActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.chat.ChatListScreen
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.fragment.CommonReviewFragment
import app.dialog.AppUtils

class ViewClickListener(val viewInstance:Any,val action:Int) : View.OnClickListener{
    override fun onClick(view: View) {
        when(action){
            0->{
                var activity=viewInstance as CommonBasketActivity
                activity.discountCodeInput.setText("")
                activity.discountCodeLayout.visibility=View.VISIBLE
                activity.discountCodeInput.requestFocus()
                AppUtils.showKeyboard(activity)
            }
            1->{
                val activity = viewInstance as CommonPickUpActivity

                val attributeValue = AppUtils.getPickUpHandle()

                // Escape special characters in the attribute value
                val escapedAttributeValue = attributeValue
                    .replace("%", "\\%") // Escape percent signs
                    .replace(".", "\\.") // Escape dots

                // Create the JavaScript code with the escaped attribute value
                val js = "(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" +
                        escapedAttributeValue + "\"]').click()})()"

                // Execute the JavaScript code in the WebView
                activity.webView.evaluateJavascript(js, PickUpValueCallback(activity) as android.webkit.ValueCallback<String>)

            }
            2->{
                (viewInstance as IntegrationSearchFilterActivity).onBackPressed()
            }
            3->{
                var activity=viewInstance as ChatListScreen
                activity.onBackPressed()
            }
            4->{
                val adapter = viewInstance as CommonGroupMenuAdapter
                val intent = Intent(
                    adapter.activity,
                    CommonChooseLanguageAndCurrencyActivity::class.java
                )
                // The picker's result comes back to the adapter's activity with request code 900.
                adapter.activity.startActivityForResult(
                    intent,
                    900
                )
            }
            else->{
                val fragment: Fragment = viewInstance as CommonReviewFragment
                // The back press is skipped when the fragment has no activity.
                if (fragment.activity != null) {
                    fragment.activity!!.onBackPressed()
                }
            }
        }
    }

}
