/*
 * One object serves three callbacks, and each casts target differently. An address result is
 * passed to the UI thread of the address adapter's activity. A finished Branch session opens
 * ScanActivity with the link's path. A query definition asks for product nodes by the ids held in
 * target. Which of these methods can run depends on what target was built with.
 */
package app.callbacks

import android.content.Intent
import android.util.Log
import app.checkout2.ResultCallback2
import app.query.ProductNodesQuery
import com.belrito.BelritoApplication
import com.belrito.base.activity.BranchActivity
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.ScanActivity
import io.branch.referral.Branch
import io.branch.referral.BranchError
import storefront.OrderData
import graphql.query.StringValue
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class DeepLinkCallback(val target: Any) : Branch.BranchReferralInitListener, ResultCallback2, OrderData.SearchQuery {

    override fun onResult(success: Boolean, vararg objects: Any?) {
        val adapter = target as CommonChooseAdressActivity.AddressAdapter
        adapter.activity.runOnUiThread(AddressResultRunnable(adapter, success, objects, 0))
    }

    override fun onInitFinished(linkData: JSONObject?, error: BranchError?) {
        val activity = target as BranchActivity
        if (error == null) {
            // If linkData is null while error is also null, this throws before any screen starts.
            val params = linkData!!
            try {
                val intent = Intent(activity, ScanActivity::class.java)
                // The first key present wins, in this order. If none is present, ScanActivity
                // still starts without a launchUrl, and deepLinkUrl keeps its previous value.
                if (params.has("\$android_deeplink_path")) {
                    intent.putExtra("launchUrl", params.get("\$android_deeplink_path").toString())
                    BelritoApplication.instance.deepLinkUrl = params.get("\$android_deeplink_path").toString()
                } else if (params.has("\$deeplink_path")) {
                    intent.putExtra("launchUrl", params.get("\$deeplink_path").toString())
                    BelritoApplication.instance.deepLinkUrl = params.get("\$deeplink_path").toString()
                } else if (params.has("\$canonical_url")) {
                    intent.putExtra("launchUrl", params.get("\$canonical_url").toString())
                    BelritoApplication.instance.deepLinkUrl = params.get("\$canonical_url").toString()
                }
                activity.startActivity(intent)
                activity.finish()
            } catch (e: JSONException) {
                // On malformed link data the activity is finished first, and the exception is then
                // rethrown as a RuntimeException.
                Log.i("BRANCH SDK catch", "" + e.localizedMessage)
                activity.finish()
                throw RuntimeException(e)
            }
            Log.i("BRANCH SDK", params.toString())
        } else {
            Log.i("BRANCH SDK", error.message)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun define(query: OrderData.QueryBuilder) {
        query.nodes(target as ArrayList<StringValue>, ProductNodesQuery.INSTANCE)
    }
}
