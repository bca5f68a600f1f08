/*
 * Handles taps on the profile screen's menu rows, with the type string choosing the action.
 * Profile and loyalty taps log an analytics event first. Address opens the address chooser, and
 * loyalty opens its screen only when the feature flag is on. Delete account reads a Realm setting
 * and either shows a confirm dialog wired to a DeleteAccountListener or opens a prefilled message
 * screen. Any other type opens the profile detail screen.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.callbacks.ActivityLauncher;
import app.callbacks.AddressLoginClickListener2;
import app.callbacks.CommonHelpers;
import app.callbacks.DeleteAccountListener;
import app.model.FeatureFlags;
import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DelayedRunClickC;
import app.dialog.DialogHelper;
import com.belrito.R;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;

public final class ProfileClickListener implements View.OnClickListener {
    public final CommonProfileFragment profileFragment;
    public final String type;

    public ProfileClickListener(CommonProfileFragment profileFragment, String type)   {
        this.profileFragment = profileFragment;
        this.type = type;
    }

    public final void onClick(View view) {
        CommonProfileFragment profileFragment = this.profileFragment;
        String type = this.type;

        // type must not be null: these literal-first checks tolerate null, but type.equals below
        // would throw a NullPointerException.
        if ("TYPE_PROFILE".equals(type)) {
            AnalyticsTracker.getInstance().logEvent("profile", null);
        } else if ("TYPE_LOYALTY".equals(type)) {
            AnalyticsTracker.getInstance().logEvent("loyalty", null);
        }

        // Only the loyalty and delete branches assign context.
        Context context;
        if (type.equals("TYPE_ADDRESS")) {
            Intent intent = new Intent(profileFragment.getActivity(), CommonChooseAdressActivity.class);
            intent.putExtra("from", "MY_ACCOUNT");
            profileFragment.startActivity(intent);
        } else if (type.equals("TYPE_LOYALTY")) {
            context = profileFragment.getFragmentContext();
            if (FeatureFlags.isLoyaltyEnabled()) {
                ActivityLauncher.startActivity(context, CommonLoyaltyActivity.class);
            }
        } else if (type.equals("TYPE_DELETE_ACCOUNT")) {

            // The Realm instance is closed in finally, so it is released even if reading the
            // settings throws. The flag is copied into a primitive local first, because Realm data
            // can't be read once its instance is closed.
            io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
            boolean accountDeletionEnabled;
            try {
                accountDeletionEnabled = AppSettings.getSettings(realm).isAccountDeletionEnabled();
            } finally {
                realm.close();
            }
            if (accountDeletionEnabled) {
                context = profileFragment.getFragmentContext();
                DialogHelper dialogHelper = new DialogHelper(context);
                // The listener is created before the context check so it can be wired into the
                // confirm button below.
                app.callbacks.DeleteAccountListener deleteListener = new app.callbacks.DeleteAccountListener(profileFragment,2);
                // With no context, no dialog is shown and the tap has no effect beyond this point.
                if (context != null) {
                    dialogHelper.dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(R.string.chat_alert_title_warning_account_deletion).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.chat_alert_message_warning_account_deletion), null, null, R.drawable.warning_icon, -1);
                    // Fonts are applied and the buttons are fetched only after show(), and each
                    // button is null-checked before use.
                    dialogHelper.dialogBuilder.show();
                    DialogHelper.applyDialogFonts(dialogHelper.dialogBuilder, dialogHelper.context);


                    // The positive button is the OK that confirms deletion: its click goes through
                    // DelayedRunClickC to the delete listener. It gets the secondary style.
                    if (dialogHelper.dialogBuilder.getPositiveButton() != null) {

                        BelritoButton button = dialogHelper.dialogBuilder.getPositiveButton();
                        CommonHelpers.setButtonUpperText(
                                BelritoApplication.instance.getResources(), R.string.button_title_ok,button);
                        DialogHelper.applySecondaryButtonStyle(
                                dialogHelper.context, dialogHelper.dialogBuilder.getPositiveButton());
                        dialogHelper.dialogBuilder.getPositiveButton().setOnClickListener(
                                new DelayedRunClickC(dialogHelper, deleteListener));
                        dialogHelper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
                    }

                    // The negative button is Cancel. The button row gets 8dp side margins, and
                    // Cancel gets the primary style.
                    if (dialogHelper.dialogBuilder.getNegativeButton() != null) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(AppUtils.dpToPx(dialogHelper.context, 8), 0, AppUtils.dpToPx(dialogHelper.context, 8), 0);
                        dialogHelper.dialogBuilder.buttonLayout.setLayoutParams(layoutParams);
                        dialogHelper.dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);

                        BelritoButton button = dialogHelper.dialogBuilder.getNegativeButton();
                        CommonHelpers.setButtonUpperText(
                                BelritoApplication.instance.getResources(), R.string.button_title_cancel,button);
                        DialogHelper.applyPrimaryButtonStyle(
                                dialogHelper.context, dialogHelper.dialogBuilder.getNegativeButton());
                        dialogHelper.dialogBuilder.getNegativeButton().setOnClickListener(
                                new AddressLoginClickListener2(dialogHelper, 4));
                    }
                }
            } else {
                // When account deletion is turned off in settings, the request goes out through
                // the message screen instead, with subject and body from string resources. The
                // "type" extra is passed exactly as written.
                Intent intent = new Intent(profileFragment.getFragmentContext(), MessageScreenActivity.class);
                intent.putExtra("subject", profileFragment.getString(R.string.message_account_delete_subject));
                intent.putExtra("content", profileFragment.getString(R.string.message_account_delete_body));
                intent.putExtra("type", "account_delation");
                profileFragment.startActivity(intent);
            }
        } else {
            // This is the fallback for TYPE_PROFILE and any unlisted type, and the type itself
            // travels as the "from" extra.
            Intent intent = new Intent(profileFragment.getActivity(), CommonProfileDetailActivity.class);
            intent.putExtra("from", type);
            profileFragment.startActivity(intent);
        }
    }
}
