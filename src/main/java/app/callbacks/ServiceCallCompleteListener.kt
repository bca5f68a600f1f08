/*
 * Ignores the call's success flag and results, and posts a CallCountRunnable to the UI thread with
 * the shared counter, the two flags and the completion callback. IntRef and BooleanRef are mutable
 * holders shared by reference, so any change the runnable makes is seen by every holder of the
 * same objects.
 */
package app.callbacks

import com.belrito.base.activity.BaseProductDetailActivity
import kotlin.jvm.internal.Ref.IntRef as CallCounter
import kotlin.jvm.internal.Ref.BooleanRef as ServiceHandler
import app.checkout2.ResultCallback2
import app.dialog.BooleanCallback

class ServiceCallCompleteListener(
    val activity: BaseProductDetailActivity,
    val serviceCallCount: CallCounter,
    val handleServiceComplete: ServiceHandler,
    val idServiceComplete: ServiceHandler,
    val pageServicesOnComplete: BooleanCallback
) : ResultCallback2 {

    override fun onResult(success: Boolean, results: Array<Any?>) {
        activity.runOnUiThread(
            CallCountRunnable(
                serviceCallCount, handleServiceComplete,
                idServiceComplete, pageServicesOnComplete
            )
        )
    }
}
