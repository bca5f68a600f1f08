package app.callbacks

import app.dialog.BooleanCallback
import kotlin.jvm.internal.Ref

/**
 * One of the product page's counted handle loads is done: when none is left, the handle side is
 * complete, and the page callback fires with true if the id side is complete too.
 */
class CallCountRunnable(
    val serviceCallCount: Ref.IntRef,
    val handleServiceComplete: Ref.BooleanRef,
    val idServiceComplete: Ref.BooleanRef,
    val pageServicesOnComplete: BooleanCallback
) : Runnable {
    override fun run() {
        serviceCallCount.element--
        if (serviceCallCount.element <= 0) {
            handleServiceComplete.element = true
            if (idServiceComplete.element) {
                pageServicesOnComplete.onResult2(true)
            }
        }
    }
}
