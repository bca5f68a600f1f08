/*
 * Runs one of two deferred tasks chosen by type, casting the three untyped fields to what that
 * task needs. Type 0 comes from a web page bridge: it shows a loading dialog and starts a product
 * fetch, and the fetch callback receives the dialog and both ids. Any other type reads the
 * response of a checkout creation mutation. It reports every failure through RequestErrorReporter,
 * then answers the ResultCallback2 with false and a message, or with true after storing the
 * checkout.
 */
package app.callbacks

import app.checkout2.AppStartup
import app.checkout2.RequestErrorReporter
import app.checkout2.ResultCallback2
import app.dialog.AnalyticsTracker
import app.dialog.AppUtils
import app.dialog.ProductLoadedCallback
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonShowcaseUrlActivity
import storefront.ApiResult
import storefront.OrderData
import graphql.query.GraphQLError
import graphql.query.StringValue

/**
 * The meaning of first, second and third depends on type; if a field holds the wrong type, the
 * cast in run throws ClassCastException.
 */
class ActionRunnable(val first: Any, val second: Any, val third: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val webInterface = first as CommonShowcaseUrlActivity.WebAppInterface
                val productId = second as String
                val variantId = third as String
                val activity = webInterface.`this$0`
                val dialog = AppUtils.createLoadingDialog(activity)
                dialog.show()
                // Only the lookup uses the product id converted to a global id; the callback still
                // gets the unconverted productId and variantId.
                AppStartup.fetchProductById(
                    StringValue(AppUtils.toGlobalId(productId)),
                    ProductLoadedCallback(activity, dialog, variantId, productId, 1)
                )
            }
            else -> {
                // Handles the result of the checkout creation request.
                val result = first as ApiResult<*>
                val mutationQuery = second as OrderData.ApiRequest
                val callback = third as ResultCallback2
                // Any result that is not ApiResult.ApiSuccess is treated as ApiResult.ApiFailure further down and read for
                // its error message.
                if (result is ApiResult.ApiSuccess<*>) {
                    try {
                        // The checks run in order: top-level GraphQL errors, then
                        // checkoutUserErrors, then success. Only the first entry of either error
                        // list is passed to the callback.
                        if (result.response.hasErrors) {
                            RequestErrorReporter.reportRequestError(mutationQuery, result, "Shopify", "createCheckout", null)
                            callback.onResult(false, (result.response.errors[0] as GraphQLError).message)
                        } else if (!((result.response.data as OrderData.MutationData).getCheckoutCreate().getValue("checkoutUserErrors") as List<*>).isEmpty()) {
                            RequestErrorReporter.reportRequestError(mutationQuery, result, "Shopify", "createCheckout", null)
                            // User errors get the prefix "UE ", so a message "Invalid email"
                            // reaches the callback as "UE Invalid email".
                            callback.onResult(
                                false,
                                "UE " + (((result.response.data as OrderData.MutationData).getCheckoutCreate().getValue("checkoutUserErrors") as List<*>)[0] as OrderData.UserError).getMessage()
                            )
                        } else {
                            val checkout = (result.response.data as OrderData.MutationData).getCheckoutCreate().getValue("checkout") as OrderData.CartSession
                            // The checkout is stored on the application instance before the
                            // analytics event and the success callback, so it is already in place
                            // when true is reported.
                            BelritoApplication.instance.setCheckout(checkout)
                            AnalyticsTracker.getInstance()
                                .logCheckoutStarted(
                                    checkout.id.value, checkout.lineItems.edges.size, checkout.totalPrice.currencyCode.toString(),
                                    AppUtils.formatPrice(checkout.totalPrice.amount)
                                )
                            callback.onResult(true)
                        }
                    } catch (e: Exception) {
                        // An exception anywhere in the block, such as a failed cast or an empty
                        // errors list, is reported by its message instead of by the result object.
                        RequestErrorReporter.reportRequestError(mutationQuery, e.message, "Shopify", "createCheckout", null)
                        callback.onResult(false, e.message)
                    }
                } else {
                    RequestErrorReporter.reportRequestError(mutationQuery, result, "Shopify", "createCheckout", null)
                    callback.onResult(false, (result as ApiResult.ApiFailure<*>).error.message)
                }
            }
        }
    }
}
