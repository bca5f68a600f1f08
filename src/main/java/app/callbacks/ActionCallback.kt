/*
 * Adapts one wrapped object to several callback interfaces; each override casts target to the type
 * it needs, so an entry point only works when target is of that type. onResponse passes a true or
 * false outcome to the target's result handler. onResult2 posts a basket runnable on the UI
 * thread. onResult either stores a loaded customer and enqueues a follow-up GraphQL query for an
 * address, or falls back to another step when loading fails. The two define overloads write
 * GraphQL text: one builds a checkoutCreate mutation from a checkout input, and the other adds a
 * customer address selection for an address id held as the target.
 */
package app.callbacks

import android.text.TextUtils
import app.checkout2.CheckoutFieldsWriter
import app.checkout2.ResultCallback2
import app.checkout2.ServiceCallbackHandler
import app.data.store.AddressResultHandler
import app.data.store.AddressFieldsWriter as CustomerFieldsWriter
import app.dialog.AppUtils
import app.dialog.BooleanCallback
import storefront.GraphCall
import com.android.volley.Response
import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.MyAccountRunnable
import com.uxcam.internals.MessageLog
import fragments.ProductFragment
import storefront.OrderData
import graphql.query.QueryBuilder
import integrations.KiwiCallbackHandler
import app.queries.AppendCharNameChar
import app.queries.AppendCharNameCharName
import app.queries.CheckoutFieldsAppender

/**
 * target is held as Any and cast inside each override; an override whose cast type does not match
 * the target throws ClassCastException.
 */
class ActionCallback
/**
 * Makes a [Response.Listener] which calls some action methods of the inner target
 */
(val target: Any) : Response.Listener<Any?>, ResultCallback2, OrderData.SearchQuery,
    ProductFragment.Callback, BooleanCallback,
    OrderData.MutationWriter, MessageLog.Listener {
    // A null or empty response string gives onResult(false); any other string, even a single
    // space, gives onResult(true).
    override fun onResponse(response: Any?) {
        val kiwiCallback = target as BaseProductDetailActivity.KiwiCallback
        val currentMathObject = response as String?
        if (!TextUtils.isEmpty(currentMathObject)) {
            (kiwiCallback as KiwiCallbackHandler).onResult(true)
        } else {
            (kiwiCallback as KiwiCallbackHandler).onResult(false)
        }
    }

    override fun onMessage(message: String?) {
        MessageLog.add(target as MessageLog, message)
    }

    // Both outcomes post a BasketClearRunnable on the UI thread and differ only in the flag, so
    // the basket screen is updated from the main thread either way.
    override fun onResult2(success: Boolean) {
        val activity = target as CommonBasketActivity
        if (success) {
            activity.runOnUiThread(BasketClearRunnable(activity,true))
        }else {
            activity.runOnUiThread(BasketClearRunnable(activity,false))
        }
    }

    // Loading goes ahead only when error is true and t is non-null; t[0] must then hold an
    // OrderData.CustomerInfo.
    override fun onResult(error: Boolean, t: Array<Any?>?) {
        val activity = target as CommonChooseAdressActivity
        if (error && t != null) {
            val customerInfo = t[0] as OrderData.CustomerInfo
            // The customer is stored on both the activity and the application instance, and
            // customerId is copied from it.
            activity.customer = customerInfo
            BelritoApplication.instance.customer = customerInfo
            activity.customerId = customerInfo.getId()
            val addressId = activity.addressId
            val callbackHandler = AddressResultHandler(activity)
            // The query text is "query", then each directive after a space, then an opening brace;
            // with no directives it reads "query {".
            val directives = AppUtils.getDirectives()
            val qb = StringBuilder("query")
            for (d in directives) {
                qb.append(" ").append(d.toString())
            }
            qb.append(" {")
            // The builder is created over qb, and the closing brace goes onto qb only after the
            // customer selection, so these steps must stay in this order.
            val query = OrderData.QueryBuilder(qb)
            query.customer(addressId, CustomerFieldsWriter.ADDRESS_FIELDS_WRITER)
            qb.append('}')
            val call =
                BelritoApplication.instance.getGraphClient().queryGraph(query)
            // ServiceCallbackHandler receives both the query and the AddressResultHandler bound to
            // this activity.
            val callbackStore = ServiceCallbackHandler(query, callbackHandler)
            (call as GraphCall).enqueue(callbackStore)
            return
        } else {
            // When loading fails (error false or t null), a screen opened with source MY_ACCOUNT
            // gets MyAccountRunnable on the UI thread. Any other source, including null, calls
            // onCustomerLoadFailed on the current thread.
            if (activity.source != null && (activity.source
                        == "MY_ACCOUNT")
            ) {
                activity.runOnUiThread(MyAccountRunnable(activity))
            } else {
                activity.onCustomerLoadFailed()
            }
        }
    }

    // Writes checkoutCreate(input:{...}){checkout{...}} into results.builder, using the target
    // cast to OrderData.CheckoutInput. An input field is written only when its present flag is
    // set. A present field with a null value is written as name:null, and an absent field is left
    // out.
    override fun define(results: OrderData.ApiRequest) {
        val mutationQuery = target as OrderData.CheckoutInput
        results.appendField("checkoutCreate")
        results.builder.append("(input:")
        val QUERY = results.builder
        QUERY.append('{')
        // separator starts empty and becomes "," after the first field written, so there is no
        // leading comma. With only email and note present, the input reads {email:"a",note:"b"}.
        var separator = ""
        if (mutationQuery.email.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("email:")
            if (mutationQuery.email.value != null) {
                QueryBuilder.appendQuoted(QUERY, mutationQuery.email.value as String)
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.lineItems.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("lineItems:")
            if (mutationQuery.lineItems.value != null) {
                QUERY.append('[')
                var listSeparator = ""
                // Each line item writes itself through appendTo, with commas between items inside
                // brackets. An empty list gives lineItems:[].
                for (item in mutationQuery.lineItems.value) {
                    QUERY.append(listSeparator)
                    listSeparator = ","
                    (item).appendTo(QUERY)
                }
                QUERY.append(']')
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.shippingAddress.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("shippingAddress:")
            if (mutationQuery.shippingAddress.value != null) {
                val sub = mutationQuery.shippingAddress.value
                (sub as OrderData.AddressRequest).appendTo(QUERY)
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.note.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("note:")
            if (mutationQuery.note.value != null) {
                QueryBuilder.appendQuoted(QUERY, mutationQuery.note.value as String)
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.customAttributes.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("customAttributes:")
            if (mutationQuery.customAttributes.value != null) {
                QUERY.append('[')
                var listSeparator = ""
                for (item in mutationQuery.customAttributes.value) {
                    QUERY.append(listSeparator)
                    listSeparator = ","
                    val sub = item
                    sub.appendTo(QUERY)
                }
                QUERY.append(']')
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.allowPartialAddresses.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("allowPartialAddresses:")
            if (mutationQuery.allowPartialAddresses.value != null) {
                // The Boolean is written unquoted, for example allowPartialAddresses:true.
                QUERY.append(mutationQuery.allowPartialAddresses.value)
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.presentmentCurrencyCode.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("presentmentCurrencyCode:")
            if (mutationQuery.presentmentCurrencyCode.value != null) {
                // The currency code is written unquoted through toString, the way GraphQL enum
                // values are written.
                QUERY.append(mutationQuery.presentmentCurrencyCode.value.toString())
            } else {
                QUERY.append("null")
            }
        }
        if (mutationQuery.buyerIdentity.present) {
            QUERY.append(separator)
            separator = ","
            QUERY.append("buyerIdentity:")
            if (mutationQuery.buyerIdentity.value != null) {
                // buyerIdentity writes only countryCode, unquoted through toString, for example
                // buyerIdentity:{countryCode:US}.
                val sub = mutationQuery.buyerIdentity.value as OrderData.BuyerIdentityInput
                QUERY.append('{')
                QUERY.append("")
                QUERY.append("countryCode:")
                QUERY.append(sub.countryCode.toString())
                QUERY.append('}')
            } else {
                QUERY.append("null")
            }
        }
        // This brace closes the input object; the next append closes the argument list opened by
        // "(input:".
        QUERY.append('}')
        HashSet<Any>()
        results.builder.append(')')
        // Opens the selection set of checkoutCreate; the last append in this method closes it.
        results.builder.append('{')
        val resultQuery = results.builder
        val fieldsWriter = CheckoutFieldsWriter()
        val QUERY1 = resultQuery
        // Opens the checkout selection in the same builder. The helper calls that follow append to
        // this builder, and the checkoutUserErrors, code, field and message names are passed to
        // them.
        QUERY1.append("checkout")
        QUERY1.append('{')
        CheckoutFieldsAppender.a(QUERY1, fieldsWriter, '}', ',', "checkoutUserErrors")
        AppendCharNameCharName.b(QUERY1, '{', "code", ',', "field")
        AppendCharNameChar.a(QUERY1, ',', "message", '}')
        results.builder.append('}')
    }

    // Here the target must be the address id as a String. The selection uses the same address
    // fields writer as the query built in onResult.
    override fun define(query: OrderData.QueryBuilder) {
        val addressId = target as String
        query.customer(addressId, CustomerFieldsWriter.ADDRESS_FIELDS_WRITER)
    }

}
