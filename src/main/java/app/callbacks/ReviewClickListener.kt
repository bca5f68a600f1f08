/*
 * Clicks are dispatched by type for three screens. On the review form, the fields are validated
 * and a product review request is built from the form and stored product data, then sent
 * asynchronously. Leaving web checkout returns to the home screen with a source tag. Tapping a
 * list item opens its product, fetching it first when it is not stored. The review path writes the
 * request onto the activity's reviewRequest field before sending it, so it replaces any earlier
 * request. Realm instances are opened and closed within one branch.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonWebCheckoutActivity
import com.belrito.theme5.adapter.Theme5ItemListAdapter
import graphql.query.StringValue
import io.realm.Realm
import io.swagger.client.ApiClient
import io.swagger.client.api.IntegrationEndpointsApi
import io.swagger.client.model.CreateProductReviewRequest
import io.swagger.client.model.ProductReviewPictureDto
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.UUID
import com.belrito.R.string as StringResources
import app.dialog.AppSettings
import app.dialog.AppUtils
import app.dialog.FlagCallback
import app.dialog.DialogHelper
import app.checkout2.AppStartup
import app.checkout2.ProductReviewCallback
import app.model.Product
import app.model.ReviewPicture

/**
 * target must match the class the type expects, or the cast in onClick throws.
 */
class ReviewClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val reviewCreateActivity = target as CommonCreateReviewListActivity
                // Focus moves to a holder view before the fields are read.
                reviewCreateActivity.focusHolder.requestFocus()
                // Each required field is checked on its own, so every empty one among name, email,
                // title and review text turns red at once. Any empty field clears canSubmit.
                var canSubmit = true
                if (TextUtils.isEmpty(reviewCreateActivity.nameInput.text.toString())) {
                    reviewCreateActivity.nameInput.setHintTextColor(Color.RED)
                    reviewCreateActivity.nameLine.setBackgroundColor(Color.RED)
                    canSubmit = false
                }

                if (TextUtils.isEmpty(reviewCreateActivity.emailInput.text.toString())) {
                    reviewCreateActivity.emailInput.setHintTextColor(Color.RED)
                    reviewCreateActivity.emailLine.setBackgroundColor(Color.RED)
                    canSubmit = false
                }

                if (TextUtils.isEmpty(reviewCreateActivity.titleInput.text.toString())) {
                    reviewCreateActivity.titleInput.setHintTextColor(Color.RED)
                    reviewCreateActivity.titleLine.setBackgroundColor(Color.RED)
                    canSubmit = false
                }

                if (TextUtils.isEmpty(reviewCreateActivity.reviewInput.text.toString())) {
                    reviewCreateActivity.reviewLabel.setTextColor(Color.RED)
                    AppUtils.setStrokeColor(reviewCreateActivity, reviewCreateActivity.reviewInput.background, Color.RED, 1)
                    canSubmit = false
                }

                if (canSubmit) {
                    // Once all fields are filled, the email format is checked first and then the
                    // rating; each failure shows one warning and stops. The empty-star warning
                    // passes null as its button title.
                    if (!AppUtils.isValidEmail(reviewCreateActivity.emailInput.text.toString())) {
                        DialogHelper(reviewCreateActivity)
                            .showWarningDialog(
                                reviewCreateActivity.getString(StringResources.application_alert_message_invalid_email),
                                reviewCreateActivity.getString(StringResources.button_title_ok).uppercase(Locale.getDefault()),
                                null,
                                false
                            )
                    } else if (reviewCreateActivity.ratingBar.rating == 0f) {
                        DialogHelper(reviewCreateActivity)
                            .showWarningDialog(
                                reviewCreateActivity.getString(StringResources.write_review_alert_message_empty_star),
                                null,
                                null,
                                false
                            )
                    } else {
                        // The product is read from the default Realm, and all of its needed fields
                        // are copied into the request before the close call further down.
                        val realm: Realm = Realm.getDefaultInstance()
                        val productDetail: Product =
                            AppSettings.findProduct(realm, reviewCreateActivity.productId)

                        reviewCreateActivity.reviewRequest = CreateProductReviewRequest()
                        // The product id is passed to e only when it is non-empty.
                        if (!TextUtils.isEmpty(reviewCreateActivity.productId)) {
                            reviewCreateActivity.reviewRequest.e(reviewCreateActivity.productId)
                        }
                        // The float rating is rounded to an Int, so 3.5 becomes 4 and 0.5 becomes
                        // 1. A rating of exactly 0 was already rejected above.
                        val rating = Math.round(reviewCreateActivity.ratingBar.rating)
                        reviewCreateActivity.reviewRequest.k(rating)
                        reviewCreateActivity.reviewRequest.d("")
                        reviewCreateActivity.reviewRequest.f(productDetail.getTitle())
                        reviewCreateActivity.reviewRequest.g(productDetail.getImageUrl())
                        reviewCreateActivity.reviewRequest.h(productDetail.getId())
                        reviewCreateActivity.reviewRequest.i(productDetail.getHandle())
                        realm.close()
                        // The name, email, title and review text are passed to a, b, l and j
                        // respectively. These fields were already checked as non-empty above.
                        if (!TextUtils.isEmpty(reviewCreateActivity.nameInput.text.toString())) {
                            reviewCreateActivity.reviewRequest.a(reviewCreateActivity.nameInput.text.toString())
                        }

                        if (!TextUtils.isEmpty(reviewCreateActivity.emailInput.text.toString())) {
                            reviewCreateActivity.reviewRequest.b(reviewCreateActivity.emailInput.text.toString())
                        }

                        if (!TextUtils.isEmpty(reviewCreateActivity.titleInput.text.toString())) {
                            reviewCreateActivity.reviewRequest.l(reviewCreateActivity.titleInput.text.toString())
                        }

                        if (!TextUtils.isEmpty(reviewCreateActivity.reviewInput.text.toString())) {
                            reviewCreateActivity.reviewRequest.j(reviewCreateActivity.reviewInput.text.toString())
                        }

                        // Photo Review
                        if (reviewCreateActivity.photoReviewEnabled) {
                            // Pictures are collected only when photo reviews are enabled. Each
                            // bitmap is encoded as a JPEG at quality 50, Base64-encoded with
                            // DEFAULT flags and prefixed as a data URI. Every picture gets the
                            // same file name built from the adapter's ean.
                            val imageArray = ArrayList<ReviewPicture>()
                            val reviewImageList = reviewCreateActivity.imageAdapter.imageList
                            if (reviewImageList != null) {
                                for (image in reviewImageList) {
                                    val reviewPicture: ReviewPicture = try {
                                        val byteArrayOutputStream = ByteArrayOutputStream()
                                        image.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            50,
                                            byteArrayOutputStream
                                        )
                                        val encodedImage =
                                            Base64.encodeToString(
                                                byteArrayOutputStream.toByteArray(),
                                                Base64.DEFAULT
                                            )
                                        ReviewPicture(
                                            "data:image/jpeg;base64, $encodedImage",
                                            "android" + reviewCreateActivity.imageAdapter.ean + ".png"
                                        )
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                        // On IOException an entry with empty data and an empty
                                        // name is still added, so the list keeps one entry per
                                        // bitmap.
                                        ReviewPicture("", "")
                                    }

                                    imageArray.add(reviewPicture)
                                }
                            }

                            // The DTO list is attached only if at least one picture exists, and
                            // fields that are empty are left unset on each DTO. A null or empty
                            // image list means c is never called.
                            if (imageArray.size > 0) {
                                val reviewPictureList = ArrayList<ProductReviewPictureDto>()
                                for (reviewPicture in imageArray) {
                                    val obj = ProductReviewPictureDto()
                                    if (!TextUtils.isEmpty(reviewPicture.data)) {
                                        obj.a(reviewPicture.data)
                                    }
                                    if (!TextUtils.isEmpty(reviewPicture.fileName)) {
                                        obj.b(reviewPicture.fileName)
                                    }
                                    reviewPictureList.add(obj)
                                }

                                reviewCreateActivity.reviewRequest.c(reviewPictureList)
                            }
                        }

                        // The loading dialog is shown before the call starts and is handed to
                        // ReviewDialogCallback together with the activity.
                        val dialog = AppUtils.createLoadingDialog(reviewCreateActivity.getCurrentActivity())
                        dialog.show()
                        // The token is the product id rendered as text. It travels with the
                        // request, the request id and the dialog callback into
                        // ProductReviewCallback.
                        val token = "${reviewCreateActivity.productId}"
                        val request = reviewCreateActivity.reviewRequest
                        val callback = ReviewDialogCallback(reviewCreateActivity, dialog)
                        try {
                            val application = BelritoApplication.instance
                            val apiClient: ApiClient = application.apiClient
                            val api = IntegrationEndpointsApi(apiClient)
                            apiClient.setAccessToken(application.accessToken)
                            // A fresh UUID is generated for each submission. It is sent as a
                            // request-id header and also given to ProductReviewCallback.
                            val requestId = UUID.randomUUID().toString()
                            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId)
                            api.createProductReviewAsync(request, ProductReviewCallback(request, requestId, callback, token))
                            // The header sits in the shared client's defaults only around the
                            // async call, so later calls through the same client do not carry it.
                            api.apiClient.defaultHeaderMap.remove("x-shopney-request-id")
                        } catch (e: Exception) {
                            // Submission errors are ignored here
                        }
                    }
                }
            }

            1 -> {
                val checkoutActivity = target as CommonWebCheckoutActivity
                // The home activity is opened with a "from" extra, which is "review" when a review
                // integration is stored and "order" otherwise. The checkout screen then finishes.
                val activityClass = AppUtils.getActivityClass(AppUtils.getHomeType(), true)
                val productListIntent = Intent(checkoutActivity, activityClass)
                var from = "order"
                val realm: Realm = Realm.getDefaultInstance()
                if (AppSettings.findReviewIntegration(realm) != null) {
                    from = "review"
                }
                realm.close()
                productListIntent.putExtra("from", from)
                checkoutActivity.startActivity(productListIntent)
                checkoutActivity.finish()
            }

            else -> {
                val holder = target as Theme5ItemListAdapter.ItemListHolder
                // A product that is not stored (a search service's) is loaded from the Storefront
                // first; DeferredUiAction 1 closes the loading dialog and opens it once it is.
                if (AppSettings.findProduct(holder.item!!.id) == null) {
                    // The holder view's context is cast to Activity to host the loading dialog and
                    // to post the fetch result back onto the UI thread.
                    val activity = holder.outer.context as Activity
                    val dialog = AppUtils.createLoadingDialog(activity)
                    dialog.show()
                    AppStartup.fetchProductById(StringValue(holder.item!!.id), FlagCallback { success ->
                        activity.runOnUiThread(DeferredUiAction(holder, dialog, success))
                    })
                    // The return stops openProduct below from running before the fetch finishes.
                    return
                }
                // openProduct receives a one-element array holding an empty string, the adapter
                // position and the source "itemList".
                val itemListArray = arrayOf("")
                AppUtils.openProduct(
                        holder.outer!!.context, holder.item,
                    holder.getAdapterPosition(),
                    itemListArray,
                    "itemList"
                )
            }
        }
    }
}
