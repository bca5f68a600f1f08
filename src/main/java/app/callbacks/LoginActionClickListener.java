/*
 * Handles two clicks around login. Action 0 opens sign-up from the login screen and passes on
 * where login was started from. Any other code dismisses a login dialog and, half a second later,
 * runs LoginFailedAction mode 6 with the same helper.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;

import app.dialog.DialogHelper;

public final class LoginActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public LoginActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                CommonLoginActivity activity = (CommonLoginActivity) this.target;
                // Disabling the button stops a second tap from starting another sign-up screen
                // while this one launches.
                activity.signUpButton.setEnabled(false);
                Intent intent = new Intent(activity, CommonSignUpActivity.class);
                intent.putExtra("from", activity.from);
                // Only a login started from "serviceManager" forwards the four product and variant
                // ids; other origins send just the from value.
                if ("serviceManager".equals(activity.from)) {
                    intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                    intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                    intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                    intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                }
                activity.startActivityForResult(intent, 600);
                return;
            default:
                DialogHelper dialogHelper = (DialogHelper) this.target;
                dialogHelper.dialogBuilder.dialog.dismiss();
                // The 500 ms delay lets the dismissed dialog close before the next action runs.
                new Handler().postDelayed(new LoginFailedAction(dialogHelper, 6), 500L);
                return;
        }
    }
}
