/*
 * Clicks are dispatched by type code: back from the review list, sending a message, opening the
 * country picker on the profile editor, or dismissing a variant info sheet. The message path runs
 * in a fixed order. It hides the keyboard and stores the message text first. For guests it then
 * validates and saves the email. Next it checks that the message and subject are not empty, and
 * only then calls sendMessage. Each failed check shows feedback and stops, so later checks do not
 * run.
 */
package app.callbacks

import android.text.TextUtils
import android.view.View
import app.checkout2.CustomerQueryCallbacks
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonReviewListActivity
import com.belrito.base.activity.chat.MessageScreenActivity
import com.belrito.base.fragment.CommonEditProfileFragment
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment
import java.util.Locale
import com.belrito.R.string as StringResources
import app.dialog.AppUtils
import app.dialog.DialogHelper

/**
 * target must match the class the type expects, or the cast in onClick throws.
 */
class ScreenClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as CommonReviewListActivity).onBackPressed()
            1 -> {
                val messageScreenActivity = target as MessageScreenActivity
                AppUtils.hideKeyboard(messageScreenActivity)
                // The message text is stored before any validation, so it is updated even when
                // sending is later refused.
                messageScreenActivity.messageText = messageScreenActivity.messageInput!!.text.toString()
                // Logged-in users skip this check. A guest needs a valid email, which is saved
                // under "email" in preferences. onEmailSaved then runs, and the customer is
                // refreshed with the current access token. An invalid email shows the error view
                // and returns before the message and subject are checked.
                if (!BelritoApplication.instance.isLoggedIn) {
                    if (AppUtils.isValidEmail(messageScreenActivity.emailInput!!.text.toString())) {
                        messageScreenActivity.emailErrorView!!.visibility = View.GONE
                        val email = messageScreenActivity.emailInput!!.text.toString()
                        BelritoApplication.instance.preferences.edit().putString("email", email).apply()
                        messageScreenActivity.onEmailSaved()
                        AppUtils.refreshCustomer(
                            BelritoApplication.instance.accessToken,
                            CustomerQueryCallbacks.j
                        )
                    } else {
                        messageScreenActivity.emailErrorView!!.visibility = View.VISIBLE
                        return
                    }
                }

                // The message is checked before the subject, and both failures show the same
                // "please fill" warning. Trimming characters up to ' ' makes whitespace-only input
                // count as empty.
                if (TextUtils.isEmpty(messageScreenActivity.messageInput!!.text.toString().trim { it <= ' ' })) {
                    DialogHelper(messageScreenActivity)
                        .showWarningDialog(
                            messageScreenActivity.getString(
                                StringResources.application_alert_message_please_fill
                            ),
                            messageScreenActivity.getString(StringResources.button_title_ok)
                                .uppercase(Locale.getDefault()),
                            null,
                            false
                        )
                } else if (TextUtils.isEmpty(messageScreenActivity.subjectInput!!.text.toString().trim { it <= ' ' })) {
                    DialogHelper(messageScreenActivity)
                        .showWarningDialog(
                            messageScreenActivity.getString(
                                StringResources.application_alert_message_please_fill
                            ),
                            messageScreenActivity.getString(StringResources.button_title_ok)
                                .uppercase(Locale.getDefault()),
                            null,
                            false
                        )
                } else {
                    // This is reached only when the guest email check (if any) passed and both the
                    // message and the subject contain text.
                    messageScreenActivity.sendMessage()
                }
            }

            2 -> (target as CommonEditProfileFragment).countryCodePicker.launchCountrySelectionDialog(null)
            else -> (target as VariantType2InfoBottomSheetFragment).dismiss()
        }
    }
}
