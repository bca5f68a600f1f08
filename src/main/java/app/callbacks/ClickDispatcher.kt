/*
 * Handles clicks on several screens, with save_type choosing the action and the type target is
 * cast to. 0 starts checkout from the basket, showing a payment-option bottom sheet when the
 * settings list any options. 1 presses back on the blog screen. 2 launches a barcode scan in a
 * portrait capture activity. 3 shares the web view's current URL as plain text. Any other value
 * dismisses the helper's dialog.
 */
package app.callbacks

import android.content.Intent
import android.view.View
import com.belrito.base.activity.CaptureActivityPortrait
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonBlogActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment
import com.belrito.base.fragment.CommonUrlFragment
import app.dialog.AppSettings
import app.dialog.DialogHelper
import com.google.zxing.integration.android.IntentIntegrator
import io.realm.Realm

class ClickDispatcher(val target: Any, val save_type: Int):View.OnClickListener{
    override fun onClick(view: View) {
        when(save_type){
            0->{
                val activity: CommonBasketActivity =target as CommonBasketActivity
                // The click does nothing while the basket's loading layout is visible.
                if (activity.loadingLayout.visibility != View.VISIBLE
                ) {
                    // A Realm is opened only for this check and closed by use. The options list
                    // must be non-null and non-empty: one configured option shows the sheet, and
                    // none calls startCheckout(false).
                    if (Realm.getDefaultInstance().use { realm ->
                            AppSettings.getSettings(
                                realm
                            ).getPaymentOptions() != null && AppSettings.getSettings(
                                realm
                            ).getPaymentOptions().size > 0
                        }
                    ) {
                        // A new sheet is created on every click and stored on the activity,
                        // replacing any earlier reference.
                        activity.paymentOptionSheet =
                            CheckoutPaymentOptionBottomSheetFragment()
                        activity.paymentOptionSheet.setCancelable(true)
                        activity.paymentOptionSheet.show(
                            activity.supportFragmentManager,
                            "sad"
                        )
                    }else {
                        activity.startCheckout(false)
                    }
                }
            }
            1->{
                var activity=target as CommonBlogActivity
                activity.onBackPressed()
            }
            2->{
                var activity = target as CommonPreviewLoginActivity
                val integrator = IntentIntegrator(
                    activity
                )
                integrator.setCaptureActivity(CaptureActivityPortrait::class.java)
                // With the orientation unlocked, the scan screen can rotate with the device.
                integrator.setOrientationLocked(false)
                integrator.initiateScan()
            }
            3->{
                val fragment = target as CommonUrlFragment
                val wpIntent = Intent(Intent.ACTION_SEND)
                wpIntent.type = "text/plain"
                wpIntent.putExtra(Intent.EXTRA_TEXT,fragment.webView.url)
                fragment.startActivity(Intent.createChooser(wpIntent, "Sharing Options"))
            }
            else->{
                var activity=target as DialogHelper
                activity.dialogBuilder.dialog.dismiss()
            }
        }
    }
}
