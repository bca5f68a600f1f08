/*
 * Static helpers for Java callers: read a bundle int keyed by an index, set a tracker key, and
 * compare an event's envelope value.
 */
package app.callbacks

import android.os.Bundle
import app.dialog.AnalyticsTracker
import app.events.Event

object BundleHelper {
    /**
     * The key is the index written in base 36, so 10 reads key "a" and 36 reads "10".
     */
    @JvmStatic
    fun getIntFromBundle(index: Int, bundle: Bundle): Int? = bundle.getInt(Integer.toString(index, 36))

    @JvmStatic
    fun applyAndGet(paramKey: AnalyticsTracker.ParamKey, tracker: AnalyticsTracker): AnalyticsTracker {
        tracker.setKey(paramKey.toString())
        return AnalyticsTracker.getInstance()
    }

    @JvmStatic
    fun hasMatchingValue(event: Event, value: String): Boolean = event.getEnvelope()!!.getValue() == value
}
