/*
 * Fills an error event with a request's endpoint, channel, request, response and id before Bugsnag
 * sends it. RequestErrorReporter creates one for each report.
 */
package app.checkout2

import android.text.TextUtils
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.bugsnag.android.Severity
import com.google.gson.Gson

class RequestDetailReporter(
  val endpoint: String,
  section: String,
  val channel: String?,
  val request: Any,
  val gson: Gson,
  val response: Any?,
  val requestId: String?
) : OnErrorCallback {

  override fun onError(event: Event): Boolean {
    event.severity = Severity.WARNING
    // Grouping by endpoint plus event context keeps reports for the same endpoint together.
    event.groupingHash = "$endpoint ${event.context}"
    event.addMetadata("Request Detail", "Channel", channel)
    event.addMetadata("Request Detail", "Endpoint", endpoint)
    if (request is String) {
      event.addMetadata("Request Detail", "Request", request)
    } else {
      event.addMetadata("Request Detail", "Request", request.toString())
    }
    event.addMetadata("Request Detail", "Response", gson.toJson(response))
    if (!TextUtils.isEmpty(requestId)) {
      event.addMetadata("Request Detail", "RequestID", requestId)
    }
    // Returning true keeps the event, so it is delivered.
    return true
  }
}
