/*
 * Reports a failed request to Bugsnag as a warning with its details, unless the response matches
 * one of the expected error codes listed below.
 */
package app.checkout2

import android.text.TextUtils
import com.google.gson.Gson
import com.bugsnag.android.Bugsnag

object RequestErrorReporter {

  @JvmStatic
  fun reportRequestError(request: Any, response: Any?, type: String?, endpoint: String, requestId: String?) {
    try {
      val gson = Gson()
      // If the response's JSON is empty or contains any listed code, the response is not reported.
      // Gson serializes null as "null", so a null response is still reported.
      if (!ErrorResponseChecker.isValidResponse(response, gson)) {
        return
      }
      val exception = Throwable(endpoint)
      val requestDetailReporter = RequestDetailReporter(endpoint, "Request Detail", type, request, gson, response, requestId)
      Bugsnag.notify(exception, requestDetailReporter)
    } catch (exception: Exception) {
      return
    }
  }

  object ErrorResponseChecker {
    @JvmStatic
    fun isValidResponse(response: Any?, gson: Gson): Boolean {
      val json = gson.toJson(response)
      return (!TextUtils.isEmpty(json)
          && !json.contains("Phone is invalid")
          && !json.contains("\"code\":\"BLANK\"")
          && !json.contains("CUSTOMER_DISABLED")
          && !json.contains("UNIDENTIFIED_CUSTOMER")
          && !json.contains("DISCOUNT_NOT_FOUND")
          && !json.contains("DISCOUNT_ALREADY_APPLIED"))
    }
  }
}
