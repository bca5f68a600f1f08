/*
 * Builds the app's modal dialogs. Most methods create an alert builder with a title, message and
 * icon, show it, apply theme fonts, and then label, color and wire its positive button and an
 * optional negative one. The quantity and instant-cart dialogs instead inflate their own layouts
 * into a plain AlertDialog. Theme colors and font availability are read from the default Realm
 * inside short open-and-close blocks, with fixed hex fallbacks when no theme settings exist. The
 * latest builder is kept in a shared field, and the button listeners from other classes receive
 * this helper together with an action or an index.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.RatingDialog;

import app.callbacks.AddressSelectListener;
import app.callbacks.ClickDispatcher;
import app.callbacks.IndexedClickListener;
import app.callbacks.ItemClickHandler;
import app.callbacks.ItemClickListener;
import app.callbacks.MediaDrmFactory;
import app.callbacks.ShippingNavClickListener;
import app.callbacks.ToolbarClickListener;
import com.belrito.R;
import app.common.FontUtils;
import app.common.ImageUtils;
import app.dispatch.DispatchClickListener;
import app.model.FontType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.model.ThemeConfig;

/**
 * Builds and shows the app's alert dialogs.
 */
public class DialogHelper {

    /**
     * Used for resources, theme wrapping, fonts and starting activities. showQuantityDialog needs
     * it to be an Activity. Only the confirm, warning, no-internet and instant-cart methods return
     * early when it is null.
     */
    public Context context;
    /**
     * Each builder-based show method replaces this field. DismissAndRunListener reads it at click
     * time, so once another dialog has been built from this helper, that listener dismisses the
     * newer dialog.
     */
    public BelritoAlertDialogBuilder dialogBuilder;

    public DialogHelper(Context context) {
        this.context = context;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Static Font & Style Helpers
    // ═══════════════════════════════════════════════════════════════════════

    public static void applyDialogFonts(BelritoAlertDialogBuilder dialogBuilder, Context context) {
        // The Realm is opened only to compute a boolean and is closed in finally, so no Realm data
        // is used after the close. Custom fonts are applied only when the settings, the theme
        // settings and a font family all exist.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        boolean hasFontSettings;
        try {
            hasFontSettings = AppSettings.getSettings(realm) != null
                    && AppSettings.getThemeSettings(realm) != null
                    && AppSettings.getThemeSettings(realm).getFontFamily() != null;
        } finally {
            realm.close();
        }
        if (hasFontSettings) {
            // Medium weight goes to the title and all three buttons, and the default weight to the
            // message. An exception stops the sequence: views already set keep the custom font,
            // and the rest keep their defaults. Every caller in this class invokes this method
            // after show().
            try {
                dialogBuilder.titleTextView.setFont(context, AppUtils.getFont(context, FontType.MEDIUM.toString()));
                dialogBuilder.messageTextView.setFont(context, AppUtils.getFont(context, FontType.DEFAULT.toString()));
                dialogBuilder.getPositiveButton().setFont(context, AppUtils.getFont(context, FontType.MEDIUM.toString()));
                dialogBuilder.getNegativeButton().setFont(context, AppUtils.getFont(context, FontType.MEDIUM.toString()));
                dialogBuilder.getActionButton().setFont(context, AppUtils.getFont(context, FontType.MEDIUM.toString()));
            } catch (Exception e2) {
                // custom fonts are optional; the default ones stay
            }
        }
    }

    public static void applyPrimaryButtonStyle(Context context, TextView textView) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String primaryHex;
        String textHex;
        try {
            // Only the two hex strings leave the try block, so parsing and tinting happen after
            // the Realm is closed. When there are no theme settings, the fixed fallbacks are used.
            ThemeConfig settings = AppSettings.getThemeSettings(realm);
            primaryHex = settings != null ? settings.getPrimaryColor() : "#F74962";
            textHex = settings != null ? settings.getPrimaryTextColor() : "#FFFFFF";
        } finally {
            realm.close();
        }
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
        // any other string, so theme values must be in that form.
        textView.setTextColor(Color.parseColor(textHex));
        // The rounded_bg drawable is tinted with the primary color and set as the background, so
        // the button shape comes from the resource and only its color from the theme.
        Drawable btnDrawable = context.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(btnDrawable, Color.parseColor(primaryHex));
        textView.setBackgroundDrawable(btnDrawable);
    }

    /**
     * Same steps as applyPrimaryButtonStyle, but with the theme's secondary color pair. In this
     * class, confirm or apply buttons mostly take this style and cancel buttons take the primary
     * one.
     */
    public static void applySecondaryButtonStyle(Context context, TextView textView) {
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String secondaryHex;
        String textHex;
        try {
            ThemeConfig settings = AppSettings.getThemeSettings(realm);
            secondaryHex = settings != null ? settings.getSecondaryColor() : "#29D093";
            textHex = settings != null ? settings.getSecondaryTextColor() : "#FFFFFF";
        } finally {
            realm.close();
        }
        textView.setTextColor(Color.parseColor(textHex));
        Drawable btnDrawable = context.getResources().getDrawable(R.drawable.rounded_bg);
        AppUtils.tintDrawable(btnDrawable, Color.parseColor(secondaryHex));
        textView.setBackgroundDrawable(btnDrawable);
    }

    public void showRatingDialog() {
        RatingDialog.Builder ratingBuilder = new RatingDialog.Builder(context);
        // The rating dialog gets a threshold of 3 and uses the theme color for both its stars and
        // its button.
        ratingBuilder.threshold = 3;
        ratingBuilder.starColor = AppUtils.getThemeColor();
        ratingBuilder.buttonColor = AppUtils.getThemeColor();
        ratingBuilder.listener = new RatingDialog.Builder.RatingListener() {

        };
        new RatingDialog(context, ratingBuilder).show();
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Quantity Input Dialog
    // ═══════════════════════════════════════════════════════════════════════

    public void showQuantityDialog(final OnIndexChangedListener listener) {
        // Uses a custom layout in a plain AlertDialog rather than the alert builder, so the
        // dialogBuilder field keeps whatever dialog it held before.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.DialogTheme));
        builder.setView(R.layout.layout_basket_amount_dialog);
        AlertDialog alertDialog = builder.create();

        // Window animations are set only when the window and its attributes exist. The transparent
        // window background lets the layout's own shape show through.
        if (!(alertDialog.getWindow() == null || alertDialog.getWindow().getAttributes() == null)) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        // Not cancelable, so the back key and taps outside do not close it; closing it is left to
        // the button listeners.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Views given to setView by resource id are inflated when show() creates the dialog, so
        // the findViewById lookups below must come after this call or they return null.
        alertDialog.show();

        View alpha = alertDialog.findViewById(R.id.alpha);
        ImageView dialogIv = (ImageView) alertDialog.findViewById(R.id.dialogIv);
        final BelritoEditText dialogEt = (BelritoEditText) alertDialog.findViewById(R.id.dialogEt);
        BelritoTextView dialogCancelBtnTxt = (BelritoTextView) alertDialog.findViewById(R.id.dialogCancelBtn);
        BelritoTextView dialogApplyBtnTxt = (BelritoTextView) alertDialog.findViewById(R.id.dialogApplyBtn);

        // 8 is View.GONE, so the overlay and the icon are removed from the layout rather than just
        // hidden.
        alpha.setVisibility(8);
        dialogIv.setVisibility(8);
        dialogEt.setFont(this.context, AppUtils.getFont(this.context, FontType.DEFAULT.toString()));
        FontUtils.applyFont(FontType.MEDIUM, this.context, dialogApplyBtnTxt, this.context);
        dialogCancelBtnTxt.setFont(this.context, AppUtils.getFont(this.context, FontType.MEDIUM.toString()));

        // 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric keyboard. The gray text color is
        // the same one that ColorResetWatcher reapplies on each edit.
        dialogEt.setInputType(2);
        dialogEt.setSingleLine(true);
        dialogEt.setTextColor(this.context.getResources().getColor(R.color.text_gray));
        dialogEt.setHintTextColor(this.context.getResources().getColor(R.color.text_lgray));
        dialogEt.requestFocus();
        // The cast requires context to be an Activity. Any other Context throws ClassCastException
        // here, after the dialog is already on screen.
        AppUtils.showKeyboard((Activity) this.context);

        dialogEt.setHint(BelritoApplication.instance.getResources().getString(R.string.basket_enter_quantity));

        MediaDrmFactory.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_apply, dialogApplyBtnTxt);
        MediaDrmFactory.setUpperCaseText(BelritoApplication.instance.getResources(), R.string.button_title_cancel, dialogCancelBtnTxt);

        // Apply takes the secondary color pair and cancel takes the primary pair, the reverse of
        // how the two buttons are declared in the layout lookups.
        applySecondaryButtonStyle(context, dialogApplyBtnTxt);
        applyPrimaryButtonStyle(context, dialogCancelBtnTxt);

        final AlertDialog finalAlertDialog = alertDialog;
        dialogApplyBtnTxt.setOnClickListener(new QuantityDialogClickListener(this, dialogEt, finalAlertDialog, listener));
        dialogCancelBtnTxt.setOnClickListener(new AddressSelectListener(this, dialogEt, finalAlertDialog, 1));
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Discount Dialog
    // ═══════════════════════════════════════════════════════════════════════

    public void showDiscountDialog() {
        // The builder is created with null button texts and shown first. The positive button is
        // then relabelled, styled, wired and made visible, which is the pattern the builder-based
        // methods here share.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_title_discount),
                BelritoApplication.instance.getResources().getString(R.string.chat_application_alert_message_discount),
                null, null, R.drawable.discount_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);
        dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(R.string.cart_button_title_go_shopping));
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        // The click goes to ToolbarClickListener with index 5. No caller-supplied action is
        // involved in this dialog.
        dialogBuilder.getPositiveButton().setOnClickListener(new ToolbarClickListener(this, 5));
        // 0 is View.VISIBLE, so the button appears only after its text, style and listener are in
        // place.
        dialogBuilder.getPositiveButton().setVisibility(0);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Info Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows an informational dialog with a title, message, and optional icon.
     *
     * @param iconResId  drawable resource for the icon
     * @param title      dialog title
     * @param message    dialog message
     * @param buttonText custom positive button text (null = default)
     * @param onDismiss  callback when dialog is dismissed
     */
    public void showInfoDialog(int iconResId, String title, String message,
                               String buttonText, @Nullable Runnable onDismiss,
                               boolean authenticationNeeded) {
        // title must be non-null because it is uppercased here.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                title.toUpperCase(), message, null, null, iconResId, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // A null buttonText falls back to the OK string. The label is uppercased either way, so
        // "retry" shows as "RETRY".
        String btnText = buttonText != null ? buttonText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        dialogBuilder.getPositiveButton().setText(btnText.toUpperCase());

        // authenticationNeeded controls two things: the positive button takes the secondary style
        // instead of the primary one, and a second, cancel button is shown.
        if (authenticationNeeded) {
            applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        } else {
            applyPrimaryButtonStyle(context, dialogBuilder.getPositiveButton());
        }

        dialogBuilder.getPositiveButton().setOnClickListener(new InfoOkListener(this, onDismiss));
        dialogBuilder.getPositiveButton().setVisibility(0);

        if (authenticationNeeded) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the button row fills the width with
            // 8dp side margins, converted to pixels for the device density, once two buttons share
            // it.
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(-1, -2);
            params.setMargins(AppUtils.dpToPx(context, 8), 0,
                    AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.buttonLayout.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(0);
            BelritoButton negativeBtn = dialogBuilder.getNegativeButton();
            // The cancel label is the cancel string in upper case. Its click goes to
            // ClickDispatcher with index 4, while onDismiss is attached only to the positive
            // button.
            app.callbacks.CommonHelpers.setButtonUpperText(
                    BelritoApplication.instance.getResources(),
                    R.string.button_title_cancel,
                    negativeBtn);
            applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new ClickDispatcher(this, 4));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Error Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows an error dialog with the standard error icon.
     *
     * @param title      dialog title
     * @param message    error message
     * @param buttonText custom positive button text (null = default)
     * @param onDismiss  callback when dialog is dismissed
     */
    public void showErrorDialog(String title, String message,
                                String buttonText, @Nullable Runnable onDismiss,
                                boolean authenticationNeeded) {
        // Same flow as showInfoDialog, but the icon is always the error icon and the optional
        // cancel button is wired to ItemClickHandler with index 3.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                title.toUpperCase(), message, null, null, R.drawable.dialog_error_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // As in showInfoDialog, a null buttonText becomes the uppercased OK string, and the chosen
        // text is uppercased again before display.
        String btnText = buttonText != null ? buttonText : BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
        dialogBuilder.getPositiveButton().setText(btnText.toUpperCase());

        if (authenticationNeeded) {
            applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        } else {
            applyPrimaryButtonStyle(context, dialogBuilder.getPositiveButton());
        }

        dialogBuilder.getPositiveButton().setOnClickListener(new ErrorOkListener(this, onDismiss));
        dialogBuilder.getPositiveButton().setVisibility(0);

        if (authenticationNeeded) {
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(-1, -2);
            params.setMargins(AppUtils.dpToPx(context, 8), 0,
                    AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.buttonLayout.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(0);
            BelritoButton negativeBtn = dialogBuilder.getNegativeButton();
            app.callbacks.CommonHelpers.setButtonUpperText(
                    BelritoApplication.instance.getResources(),
                    R.string.button_title_cancel,
                    negativeBtn);
            applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new ItemClickHandler(this, 3));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Success Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows a success dialog (simple message + OK button).
     */
    public void showSuccessDialog(@NonNull String message, String buttonText, Runnable onDismiss) {
        // The title is the success string resource and the icon is ic_success. The message must be
        // non-null, as its annotation states.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_success),
                message, null, null, R.drawable.ic_success, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // The label is always the OK string in upper case. The positive button takes the secondary
        // style, and onDismiss is handed to CollectionSortTask.
        String btnText = BelritoApplication.instance.getResources()
                .getString(R.string.button_title_ok).toUpperCase();
        dialogBuilder.getPositiveButton().setText(btnText.toUpperCase());
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new CollectionSortTask(this, onDismiss));
        dialogBuilder.getPositiveButton().setVisibility(0);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Confirmation Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows a confirmation dialog with positive and optional negative buttons.
     *
     * @param message         the dialog message
     * @param positiveText    text for the positive button
     * @param positiveAction  called when positive button is clicked
     * @param showNegative    whether to show the negative (cancel) button
     * @param negativeText    text for the negative button
     */
    public void showConfirmDialog(String message,
                                  String positiveText,
                                  @Nullable Runnable positiveAction,
                                  boolean showNegative,
                                  String negativeText,
                                  @Nullable Runnable negativeAction) {
        // With no context, nothing is built and neither action is ever attached or run.
        if (context == null) {
            return;
        }

        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(),
                message, null, null,
                R.drawable.warning_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // positiveText may be null and falls back to the OK string. negativeText has no fallback,
        // so it must be non-null whenever showNegative is true, or toUpperCase throws.
        String posText = positiveText != null ? positiveText :
                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();

        final Runnable posAction = positiveAction;
        dialogBuilder.getPositiveButton().setText(posText.toUpperCase());
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        // The positive action goes to ItemClickListener with index 2. It may be null, as
        // annotated.
        dialogBuilder.getPositiveButton().setOnClickListener(new ItemClickListener(this, posAction, 2));
        dialogBuilder.getPositiveButton().setVisibility(0);

        // The negative button appears only when requested. Only then is negativeAction attached
        // through NegativeActionListener; otherwise it is never used.
        if (showNegative) {
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(-1, -2);
            params.setMargins(AppUtils.dpToPx(context, 8), 0,
                    AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.buttonLayout.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(0);
            dialogBuilder.getNegativeButton().setText(negativeText.toUpperCase());
            applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());

            dialogBuilder.getNegativeButton().setOnClickListener(new NegativeActionListener(this, negativeAction));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Warning Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows a warning dialog with an icon.
     */
    public void showWarningDialog(String message, String buttonText,
                                  @Nullable Runnable onDismiss, boolean showNegative) {
        if (context == null) {
            return;
        }

        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.alert_title_warning).toUpperCase(),
                message, null, null,
                R.drawable.warning_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // As in the other builders, a null buttonText becomes the uppercased OK string.
        String btnText = buttonText != null ? buttonText :
                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();

        // Unlike the confirm dialog, both buttons are null-checked here, so a builder without them
        // still shows the title, message and icon.
        if (dialogBuilder.getPositiveButton() != null) {
            dialogBuilder.getPositiveButton().setText(btnText.toUpperCase());
            applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
            dialogBuilder.getPositiveButton().setOnClickListener(new WarningOkListener(this, onDismiss));
            dialogBuilder.getPositiveButton().setVisibility(0);
        }

        // The cancel button needs both showNegative and an existing button. onDismiss is attached
        // only to the positive button; the cancel click goes to ShippingNavClickListener with
        // index 4.
        if (showNegative && dialogBuilder.getNegativeButton() != null) {
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(-1, -2);
            params.setMargins(AppUtils.dpToPx(context, 8), 0,
                    AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.buttonLayout.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(0);
            BelritoButton negativeBtn = dialogBuilder.getNegativeButton();
            app.callbacks.CommonHelpers.setButtonUpperText(
                    BelritoApplication.instance.getResources(),
                    R.string.button_title_cancel,
                    negativeBtn);
            applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());
            dialogBuilder.getNegativeButton().setOnClickListener(new ShippingNavClickListener(this, 4));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Question Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows a question dialog with confirm and cancel buttons.
     */
    public void showQuestionDialog(String title, String message,
                                   @Nullable Runnable onConfirm,
                                   String confirmText, String cancelText) {
        // Both buttons are always shown, so title, confirmText and cancelText must all be
        // non-null. Only the confirm button carries onConfirm.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                title.toUpperCase(), message, null, null,
                R.drawable.question_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        dialogBuilder.getPositiveButton().setText(confirmText.toUpperCase());
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new QuestionConfirmListener(this, onConfirm));
        dialogBuilder.getPositiveButton().setVisibility(0);

        android.widget.LinearLayout.LayoutParams params =
                new android.widget.LinearLayout.LayoutParams(-1, -2);
        params.setMargins(AppUtils.dpToPx(context, 8), 0,
                AppUtils.dpToPx(context, 8), 0);
        dialogBuilder.buttonLayout.setLayoutParams(params);

        dialogBuilder.getNegativeButton().setVisibility(0);
        dialogBuilder.getNegativeButton().setText(cancelText.toUpperCase());
        applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());
        // The cancel click goes to DispatchClickListener with index 3. It has no caller-supplied
        // action.
        dialogBuilder.getNegativeButton().setOnClickListener(new DispatchClickListener(this, 3));
    }

    // ═══════════════════════════════════════════════════════════════════════
    // No Internet Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows a "no internet connection" dialog with retry option.
     *
     * @param onRetry    callback when user clicks Try Again
     * @param showCancel whether to show cancel button
     */
    public void showNoInternetDialog(@Nullable Runnable onRetry, boolean showCancel,
                                     @Nullable Runnable onCancel) {
        // Returns before anything is built when there is no context.
        if (context == null) return;

        // The title and message both come from fixed string resources, so this dialog always reads
        // the same regardless of the caller.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.connection_error).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_no_internet_content),
                null, null, R.drawable.no_internet_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // If the builder has no positive button, setup stops here, leaving the dialog shown with
        // only its title, message and icon.
        if (dialogBuilder.getPositiveButton() == null) return;

        BelritoButton positiveBtn = dialogBuilder.getPositiveButton();
        app.callbacks.CommonHelpers.setButtonUpperText(
                BelritoApplication.instance.getResources(),
                R.string.application_alert_button_title_try_again,
                positiveBtn);
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        // onRetry goes to RetryClickListener with index 0 and may be null, as annotated.
        dialogBuilder.getPositiveButton().setOnClickListener(new RetryClickListener(this, onRetry, 0));
        dialogBuilder.getPositiveButton().setVisibility(0);

        // Set margins
        android.widget.LinearLayout.LayoutParams params =
                new android.widget.LinearLayout.LayoutParams(-1, -2);
        // Margins are set even when the cancel button ends up hidden.
        params.setMargins(AppUtils.dpToPx(context, 8), 0,
                AppUtils.dpToPx(context, 8), 0);
        dialogBuilder.buttonLayout.setLayoutParams(params);

        // The negative button is styled and labelled before showCancel is checked, so showing it
        // only needs a listener and VISIBLE.
        applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());
        BelritoButton negativeBtn = dialogBuilder.getNegativeButton();
        app.callbacks.CommonHelpers.setButtonUpperText(
                BelritoApplication.instance.getResources(),
                R.string.button_title_cancel,
                negativeBtn);

        // When showCancel is false, the button is GONE and gets no listener, so onCancel is never
        // attached.
        if (!showCancel) {
            dialogBuilder.getNegativeButton().setVisibility(8);
        } else {
            dialogBuilder.getNegativeButton().setOnClickListener(new CancelClickListener(this, onCancel, 0));
            dialogBuilder.getNegativeButton().setVisibility(0);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Icon Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows a dialog with a custom icon.
     */
    public void showIconDialog(@Nullable Integer iconResId, String title, String message,
                               String buttonText, @Nullable Runnable onDismiss,
                               boolean showNegative) {
        // A null iconResId falls back to info_icon. Unlike the other builder methods, the title is
        // passed without uppercasing.
        int icon = iconResId != null ? iconResId : R.drawable.info_icon;
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                title, message, null, null, icon, -1);
        dialogBuilder.show();

        // dialogBuilder was just assigned by new and cannot be null, so only the missing-button
        // case applies. In that case the shown dialog is dismissed and nothing else is set up,
        // fonts included.
        if (dialogBuilder == null || dialogBuilder.getPositiveButton() == null) {
            if (dialogBuilder != null) dialogBuilder.dialog.dismiss();
            return;
        }

        applyDialogFonts(dialogBuilder, context);

        String btnText = buttonText != null ? buttonText :
                BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();

        dialogBuilder.getPositiveButton().setText(btnText.toUpperCase());
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new IconOkListener(this, onDismiss, 0));
        dialogBuilder.getPositiveButton().setVisibility(0);

        if (showNegative) {
            android.widget.LinearLayout.LayoutParams params =
                    new android.widget.LinearLayout.LayoutParams(-1, -2);
            params.setMargins(AppUtils.dpToPx(context, 8), 0,
                    AppUtils.dpToPx(context, 8), 0);
            dialogBuilder.buttonLayout.setLayoutParams(params);

            dialogBuilder.getNegativeButton().setVisibility(0);
            BelritoButton negativeBtn = dialogBuilder.getNegativeButton();
            app.callbacks.CommonHelpers.setButtonUpperText(
                    BelritoApplication.instance.getResources(),
                    R.string.button_title_cancel,
                    negativeBtn);
            applyPrimaryButtonStyle(context, dialogBuilder.getNegativeButton());
            // The cancel click goes to IndexedClickListener with index 1. onDismiss is attached
            // only to the positive button.
            dialogBuilder.getNegativeButton().setOnClickListener(new IndexedClickListener(this, 1));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Instant Cart Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows the instant cart popup dialog with "Go to Cart" and "Continue Shopping" buttons.
     */
    public void showInstantCartDialog() {
        // The flag is read inside the Realm block, and the instance is closed before any view
        // work. getThemeSettings must return non-null here, because its result is used without a
        // check.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        boolean instantCartEnabled;
        try {
            instantCartEnabled = AppSettings.getThemeSettings(realm).isInstantCartEnabled();
        } finally {
            realm.close();
        }
        // Nothing is shown when instant cart is off, when there is no context, or when the current
        // screen is a CommonBasketActivity.
        if (!instantCartEnabled || context == null
                || (context instanceof CommonBasketActivity)) {
            return;
        }

        // Custom layout in a plain AlertDialog, set up like the quantity dialog: not cancelable,
        // transparent window, and views looked up only after show().
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme));
        builder.setView(R.layout.layout_instant_cart);
        AlertDialog alertDialog = builder.create();

        if (!(alertDialog.getWindow() == null || alertDialog.getWindow().getAttributes() == null)) {
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        }
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();

        ImageView giftImageView = (ImageView) alertDialog.findViewById(R.id.giftDialogIv);
        BelritoTextView goToCartView = (BelritoTextView) alertDialog.findViewById(R.id.goToCartBtn);
        BelritoTextView contentTvView = (BelritoTextView) alertDialog.findViewById(R.id.contentTv);
        BelritoTextView titleTvView = (BelritoTextView) alertDialog.findViewById(R.id.titleTv);
        BelritoTextView continueBtnTxt = (BelritoTextView) alertDialog.findViewById(R.id.continueBtn);

        FontUtils.applyFont(FontType.DEFAULT, context, goToCartView, context);
        FontUtils.applyFont(FontType.DEFAULT, context, continueBtnTxt, context);
        FontUtils.applyFont(FontType.DEFAULT, context, contentTvView, context);
        FontUtils.applyFont(FontType.MEDIUM, context, titleTvView, context);

        alertDialog.findViewById(R.id.alpha).setVisibility(8);

        // Glide is bound to context, so the icon load follows that context's lifecycle.
        RequestManager giftRequest = Glide.with(context);
        ImageUtils.loadDrawable(R.drawable.instant_cart_icon, giftRequest, giftImageView);

        // Go to cart takes the secondary style and continue takes the primary one.
        applySecondaryButtonStyle(context, goToCartView);
        applyPrimaryButtonStyle(context, continueBtnTxt);

        final AlertDialog finalAlertDialog = alertDialog;
        goToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the basket screen starts. The activity class is
                // resolved by AppUtils.getActivityClass from the key "basket".
                finalAlertDialog.dismiss();
                Intent intent = new Intent(context, AppUtils.getActivityClass("basket", false));
                context.startActivity(intent);
            }
        });
        continueBtnTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Continue shopping only closes the dialog and starts nothing.
                finalAlertDialog.dismiss();
            }
        });
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Order Success Dialog
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Shows the order success dialog.
     */
    public void showOrderSuccessDialog(Runnable onDismiss) {
        // The title is the thank-you string in upper case, the message is the order-success
        // string, and the icon is order_success_icon.
        dialogBuilder = new BelritoAlertDialogBuilder(context,
                BelritoApplication.instance.getResources().getString(R.string.application_alert_message_thank_you).toUpperCase(),
                BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_order_succes),
                null, null, R.drawable.order_success_icon, -1);
        dialogBuilder.show();
        applyDialogFonts(dialogBuilder, context);

        // Set up positive button
        BelritoButton positiveBtn = dialogBuilder.getPositiveButton();
        app.callbacks.CommonHelpers.setButtonUpperText(
                BelritoApplication.instance.getResources(),
                R.string.button_title_ok,
                positiveBtn);
        applySecondaryButtonStyle(context, dialogBuilder.getPositiveButton());
        dialogBuilder.getPositiveButton().setOnClickListener(new OrderSuccessOkListener(this, onDismiss));
        dialogBuilder.getPositiveButton().setVisibility(0);

        // The last order is cleared as soon as the dialog is shown, before and independent of any
        // click on OK.
        AppUtils.setLastOrder(null);
    }
}
