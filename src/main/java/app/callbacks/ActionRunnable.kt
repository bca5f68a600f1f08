package app.callbacks

import app.checkout2.AppStartup
import app.checkout2.RequestErrorReporter
import app.checkout2.ResultCallback2
import app.dialog.AnalyticsTracker
import app.dialog.AppUtils
import app.dialog.ProductLoadedCallback
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonShowcaseUrlActivity
import da.b_2
import da.o_2.l1_2
import da.o_2.q2_2
import da.o_2.v7_2
import da.o_2.w7_2
import graphql.query.d_2
import graphql.query.e_2

/**
 * The three arguments have no fixed types; their roles depend on type, and a mismatch throws
 * ClassCastException in run().
 */
class ActionRunnable2(val first: Any, val second: Any, val third: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val webInterface = first as CommonShowcaseUrlActivity.WebAppInterface
                val productId = second as String
                val variantId = third as String
                val activity = webInterface.`this$0`
                // The dialog is shown before the query and handed to ProductLoadedCallback.
                val dialog = AppUtils.createProgressDialog(activity)
                dialog.show()
                AppStartup.executeQuery(
                    e_2(AppUtils.toProductGid(productId)),
                    ProductLoadedCallback(activity, dialog, variantId, productId, 1)
                )
            }
            else -> {
                // Handles the result of the checkout creation request.
                val result = first as b_2<*>
                val mutationQuery = second as w7_2
                val callback = third as ResultCallback2
                // Any result that is not b_2.b_3 is treated as b_2.a_2 further down and read for
                // its error message.
                if (result is b_2.b_3<*>) {
                    try {
                        // Checked in order: the error flag, then checkoutUserErrors, then the
                        // checkout; every failure path reports before calling back with false.
                        if (result.a.a) {
                            RequestErrorReporter.report(mutationQuery, result, "Shopify", "createCheckout", null)
                            // Only the first error's message is passed on.
                            callback.onResult(false, (result.a.c[0] as d_2).a)
                        } else if (!((result.a.b as v7_2).p().e("checkoutUserErrors") as List<*>).isEmpty()) {
                            RequestErrorReporter.report(mutationQuery, result, "Shopify", "createCheckout", null)
                            // The "UE " prefix separates checkout user errors from other failure
                            // messages.
                            callback.onResult(
                                false,
                                "UE " + (((result.a.b as v7_2).p().e("checkoutUserErrors") as List<*>)[0] as q2_2).n()
                            )
                        } else {
                            val checkout = (result.a.b as v7_2).p().e("checkout") as l1_2
                            // The checkout is stored before analytics and the success callback, so
                            // the callback can already read it.
                            BelritoApplication.instance.setCheckout(checkout)
                            AnalyticsTracker.getInstance()
                                .logCheckoutStarted(
                                    checkout.id.a, checkout.r().n().size, checkout.y().o().toString(),
                                    AppUtils.formatPrice(checkout.y().n())
                                )
                            callback.onResult(true)
                        }
                    } catch (e: Exception) {
                        RequestErrorReporter.report(mutationQuery, e.message, "Shopify", "createCheckout", null)
                        callback.onResult(false, e.message)
                    }
                } else {
                    RequestErrorReporter.report(mutationQuery, result, "Shopify", "createCheckout", null)
                    callback.onResult(false, (result as b_2.a_2).a.message)
                }
            }
        }
    }
}
