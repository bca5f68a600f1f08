/*
 * Runs one of several UI actions, chosen by an integer kind, against a target stored as Any and
 * cast to the class each branch needs only when run() executes. Most branches are single clean-up
 * steps: going back, hiding a progress bar, re-enabling a button, or showing a success dialog.
 * Kind 1 is the heavy branch. It inflates the choose-address screen, binds its views into the
 * activity's fields, styles them, and wires listeners that follow the same target-plus-kind
 * pattern. Because every branch touches views or activities, whoever calls run() must do so on the
 * main thread.
 */
package app.dispatch

import android.graphics.PorterDuff
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.AddressLoginClickListener
import app.callbacks.AddressLoginClickListener2
import app.callbacks.FilterApplyClickListener
import app.callbacks.ShippingNavClickListener
import app.callbacks.PickUpSectionClickListener
import app.callbacks.AddressCallback
import app.callbacks.CheckoutWebViewClient

import com.belrito.BelritoApplication
import com.belrito.R
import com.belrito.base.activity.CommonCheckoutActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.CommonForgotPasswordActivity
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.adapter.LocalPickUpAdapter
import com.belrito.base.adapter.OrderShopifyAdapter
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.CommonShippingFragment
import com.belrito.base.view.BelritoButton
import com.belrito.base.view.BelritoTextView
import com.belrito.base.view.ShopneyProgressBar

import app.model.FontType as FontStyle
import app.checkout2.CheckoutApi
import app.dialog.AppSettings
import app.dialog.AppUtils
import app.dialog.AnalyticsTracker
import app.dialog.DialogHelper

import java.util.HashMap
import java.util.Locale
import java.util.PriorityQueue
import kotlin.concurrent.withLock

/**
 * Kind and target must be chosen as a pair. Construction does not check them, so a wrong pairing
 * fails with ClassCastException only when run() executes, which may be long after the object was
 * created. Both properties are read-only, so each instance keeps the same action for its whole
 * life and can be run more than once. Kinds 0 to 5 have their own branches. Every other value,
 * negatives included, falls through to the shipping-fragment branch, so an unexpected kind casts
 * target to CommonShippingFragment.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Kind 0 does nothing (see its branch). Any kind above 5 re-enables the shipping fragment's
     * continue button and hides the checkout progress bar.
     */
    override fun run() { when (kind) {
        // Trimmed the Facebook SDK disk cache to 1048576 bytes and 1024 files; facebook-core keeps
        // that cache's files, lock and trim private to FileLruCache, which trims itself.
        0 -> { }
        // Views can only be bound after setContentView. Visibility 8 is GONE and 0 is VISIBLE.
        // When opened from "review" or "MY_ACCOUNT", the next button, tab bar and pickup section
        // are hidden, and the scroll view loses its margins. Without showPaymentFirst, the payment
        // tab moves to the end of the tab bar. The pickup section shows only for shipping
        // addresses with local pickup enabled. In that case the checkout page loads with the
        // user's access token as a header. With no token, it loads after all cookies are removed
        // and flushed. A deliveryType of 0 selects shipping; any other value selects pickup.
        // From "review" the back arrow sends the chosen address (AddressLoginClickListener2 0); elsewhere it goes back.
        1 -> with(target as CommonChooseAdressActivity) { setContentView(R.layout.activity_choose_address) ;initWindow() ;pickupAndShippingSectionRootLy = findViewById(R.id.pickupAndShippingSectionRootLy) ;pickUpListRootLy = findViewById(R.id.pickUpListRootLy) ;sectionShippingLy = findViewById(R.id.sectionShippingLy) ;sectionPickUpLy = findViewById(R.id.sectionPickUpLy) ;pickUpListRv = findViewById(R.id.pickUpListRv) ;sectionShippingIv = findViewById(R.id.sectionShippingIv) ;sectionPickupIv = findViewById(R.id.sectionPickupIv) ;sectionShippingTv = findViewById(R.id.sectionShippingTv) ;sectionPickupTv = findViewById(R.id.sectionPickupTv) ;sectionShippingTv.setFont(this, AppUtils.getFont(this, FontStyle.MEDIUM.toString())) ;sectionPickupTv.setFont(this, AppUtils.getFont(this, FontStyle.MEDIUM.toString())) ;addressRecycler = findViewById<RecyclerView?>(R.id.address_recycler) ;addNewLy = findViewById<LinearLayout?>(R.id.add_new) ;backIv = findViewById<ImageView?>(R.id.backIv) ;nextBtn = findViewById<BelritoButton?>(R.id.nextBtn) ;addAddressTv = findViewById<BelritoTextView?>(R.id.add_address_tv) ;titleTv = findViewById<BelritoTextView?>(R.id.titleTv) ;scrollView = findViewById<NestedScrollView?>(R.id.scrollView) ;progressBar = findViewById<ShopneyProgressBar?>(R.id.progressBar) ;tabBar = findViewById<LinearLayout?>(R.id.tab_bar) ;shippingTv = findViewById<BelritoTextView?>(R.id.shippingTv) ;paymentTv = findViewById<BelritoTextView?>(R.id.paymentTv) ;reviewTv = findViewById<BelritoTextView?>(R.id.reviewTv) ;paymentLayout = findViewById<RelativeLayout?>(R.id.payment_layout) ;shippingLogo = findViewById<ImageView?>(R.id.shipping_logo) ;if (isShippingAddress()) titleTv.text = getString(R.string.checkout_header_title_address_shipping_info) else titleTv.text = getString(R.string.checkout_header_title_address_billing_info).uppercase(Locale.getDefault()) ;intent.extras?.let { extras -> source = extras.getString("from") ;if (source != null && (source == "review" || source == "MY_ACCOUNT")) { nextBtn.visibility = 8 ;(scrollView.layoutParams as LinearLayout.LayoutParams).apply { setMargins(0, 0, 0, 0) }.also { scrollView.layoutParams = it } ;backIv.setOnClickListener(AddressLoginClickListener2(this@with, 0)) ;tabBar.visibility = 8 ;if (source == "MY_ACCOUNT") titleTv.text = getString(R.string.my_profile_action_button_title_address_book) } ;if ("MY_ACCOUNT" == source) AnalyticsTracker.getInstance().trackScreen("address_list", null) } ;addressRecycler.setNestedScrollingEnabled(false) ;val defaultFont = AppUtils.getFont(this, FontStyle.DEFAULT.toString()) ;val mediumFont = AppUtils.getFont(this, FontStyle.MEDIUM.toString()) ;titleTv.setFont(this, mediumFont) ;addAddressTv.setFont(this, defaultFont) ;nextBtn.setFont(this, mediumFont) ;nextBtn.setSpacing(.075F) ;nextBtn.setTextColor(AppUtils.getButtonTextColor()) ;AppUtils.applyBackgroundColor(nextBtn, AppUtils.getThemeColor()) ;addNewLy.setOnClickListener(AddressLoginClickListener(this, 0)) ;nextBtn.setOnClickListener(FilterApplyClickListener(this, 0)) ;if (source != "review") backIv.setOnClickListener(BackButtonClickListener(this, 1)) ;addNewLy.visibility = 8 ;val tabFont = AppUtils.getFont(this, FontStyle.MEDIUM.toString()) ;shippingTv.setFont(this, tabFont) ;paymentTv.setFont(this, tabFont) ;reviewTv.setFont(this, tabFont) ;titleTv.setFont(this, tabFont) ;val themeColor = AppUtils.getThemeColor() ;if (!isShippingAddress()) { shippingLogo.setImageDrawable(resources.getDrawable(R.drawable.checkout_billing, theme)) ;shippingTv.text = getString(R.string.checkout_title_billing).uppercase(Locale.getDefault()) } ;shippingLogo.setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP) ;shippingTv.setTextColor(themeColor) ;if (!io.realm.Realm.getDefaultInstance().use { realm -> AppSettings.getSettings(realm).showPaymentFirst() }) { tabBar.removeView(paymentLayout) ;tabBar.addView(paymentLayout, tabBar.childCount) } ;loadAddresses() ;if (source != null && (source == "MY_ACCOUNT" || source == "review")) { pickupAndShippingSectionRootLy.visibility = 8 } else if (io.realm.Realm.getDefaultInstance().use { realm -> AppSettings.getSettings(realm).isLocalPickUpEnabled() } && isShippingAddress()) { checkoutWebView = WebView(this) ;checkoutWebView.settings.javaScriptEnabled = true ;checkoutWebView.settings.domStorageEnabled = true ;val url = "${BelritoApplication.instance.checkout.getCheckoutUrl()}&step=contact_information" ;checkoutWebView.webViewClient = CheckoutWebViewClient(this) ;val token = io.realm.Realm.getDefaultInstance().use { realm -> AppSettings.getUser(realm)?.getAccessToken() } ;if (!TextUtils.isEmpty(token)) { checkoutWebView.loadUrl(url, HashMap<String?, String?>().apply { put("X-Shopify-Customer-Access-Token", token) }) } else { CookieManager.getInstance().removeAllCookies(null) ;CookieManager.getInstance().flush() ;checkoutWebView.loadUrl(url) } ;pickupAndShippingSectionRootLy.visibility = 0 ;pickUpListRv.visibility = 8 ;pickUpListRv.layoutManager = LinearLayoutManager(this) ;pickUpListRv.adapter = LocalPickUpAdapter(this, null, checkoutWebView) ;CheckoutApi.loadPickUpLocations(this, AddressCallback(this)) ;if (BelritoApplication.instance.deliveryType == 0) { scrollView.visibility = 0 ;pickUpListRootLy.visibility = 8 ;selectSection(sectionShippingIv, sectionShippingTv) ;deselectSection(sectionPickupIv, sectionPickupTv) } else { scrollView.visibility = 8 ;pickUpListRootLy.visibility = 0 ;selectSection(sectionPickupIv, sectionPickupTv) ;deselectSection(sectionShippingIv, sectionShippingTv) } ;sectionShippingLy.setOnClickListener(ShippingNavClickListener(this, 0)) ;sectionPickUpLy.setOnClickListener(PickUpSectionClickListener(this, 0)) } else { pickupAndShippingSectionRootLy.visibility = 8 } }
        // Kind 2 hands back navigation to the forgot-password activity and does nothing else, so
        // any clean-up of that screen is left to that activity's onBackPressed.
        2 -> (target as CommonForgotPasswordActivity).onBackPressed()
        // Kind 3 only hides the review list's progress bar and leaves the list and every other
        // view as they are. The progressBar field must already be bound when this runs, because it
        // is used with no null check.
        3 -> (target as CommonReviewListActivity).progressBar.visibility = 8
        // Kind 4 does the same for a progress bar held by the order adapter, so here the target is
        // the adapter itself rather than an activity. Like the other view changes in this class,
        // it must run on the main thread.
        4 -> (target as OrderShopifyAdapter).progressBar.visibility = 8
        // Kind 5 reports a successful profile save. It builds a new DialogHelper on the fragment's
        // context, shows the localized success message with null as the second argument and a
        // RetryOrCloseProfileAction of kind 3 as the third, and then calls hideProgress. Both
        // steps happen in the same run(), with the dialog shown first, so the progress indicator
        // disappears while the dialog is already up. The fragment must still be attached, because
        // getString needs its resources.
        5 -> with(target as CommonEditProfileFragment) { DialogHelper(getFragmentContext()).showSuccessDialog(getString(R.string.my_profile_alert_message_profile_success), null, RetryOrCloseProfileAction(this, 3)) ;hideProgress() }
        else -> with(target as CommonShippingFragment)  { continueButton.setEnabled(true) ;(activity as CommonCheckoutActivity).progressBar.visibility = 8 }
    } }
}
