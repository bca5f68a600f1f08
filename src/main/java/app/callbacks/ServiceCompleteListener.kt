/*
 * Posts a TrackingRunnable to the UI thread with the call's success flag, the two shared flag
 * holders and the completion callback; any results passed in are ignored.
 */
package app.callbacks

import com.belrito.base.activity.BaseProductDetailActivity
import kotlin.jvm.internal.Ref.BooleanRef as ServiceHandler
import app.checkout2.ResultCallback2
import app.dialog.BooleanCallback

class ServiceCompleteListener(
    val activity: BaseProductDetailActivity,
    val idServiceComplete: ServiceHandler,
    val handleServiceComplete: ServiceHandler,
    val pageServicesOnComplete: BooleanCallback
) : ResultCallback2 {

    /**
     * The flags reach the runnable in constructor order: idServiceComplete first, then
     * handleServiceComplete.
     */
    override fun onResult(success: Boolean, results: Array<Any?>) {
        activity.runOnUiThread(
            TrackingRunnable(
                success,
                idServiceComplete,
                handleServiceComplete,
                pageServicesOnComplete
            )
        )
    }
}
