/*
 * Click handler for three screens, selected by type. Type 0 applies a typed discount code on a
 * CommonBasketActivity: it hides the keyboard and disables both buttons. It then either runs a
 * BasketButtonsEnabler task on the UI thread, or records the code on the application and the
 * basket and hides the code field. Type 1 acts as the back key on the review-creation screen, and
 * any other type does the same on the preview-login screen.
 */
package app.callbacks;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import app.dialog.AppUtils;

public final class BasketActionClickListener implements View.OnClickListener{
    public final int type;
    public final Object target;

    public BasketActionClickListener(BelritoBaseActivity activity, int type) {
        this.type = type;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                AppUtils.hideKeyboard(commonBasketActivity);
                // Both buttons are disabled before the checks below, so no further tap reaches
                // them while this apply is handled.
                commonBasketActivity.discountApplyButton.setEnabled(false);
                commonBasketActivity.checkoutButton.setEnabled(false);
                // An empty code, or a code layout that is not visible (0), skips saving and runs
                // the BasketButtonsEnabler task instead.
                if (String.valueOf(commonBasketActivity.discountCodeInput.getText()).isEmpty()
                        || commonBasketActivity.discountCodeLayout.getVisibility() != 0) {
                    commonBasketActivity.runOnUiThread(new BasketButtonsEnabler(commonBasketActivity, 3));
                    return;
                }
                BelritoApplication belritoApplication = BelritoApplication.instance;
                String discount = String.valueOf(commonBasketActivity.discountCodeInput.getText());
                // The code is read once into discount. It is stored app-wide with the flag true,
                // then applied on the basket screen with false.
                belritoApplication.applyDiscountCode(discount, true);
                commonBasketActivity.applyDiscountCode(discount, false);
                // 8 is View.GONE, so the code field disappears once a code has been applied.
                commonBasketActivity.discountCodeLayout.setVisibility(8);
                break;
            }
            case 1: {
                ComponentActivity commonCreateReviewListActivity =
                        (CommonCreateReviewListActivity) this.target;
                commonCreateReviewListActivity.onBackPressed();
                break;
            }
            default: {
                CommonPreviewLoginActivity commonPreviewLoginActivity =
                        (CommonPreviewLoginActivity) this.target;
                commonPreviewLoginActivity.onBackPressed();
            }
        }
    }
}
