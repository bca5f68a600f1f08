package com.belrito.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;

/**
 * The app's alert: an icon, a title, a message and up to three buttons, built on an AlertDialog.
 * The buttons start hidden; a caller shows the ones it labels and wires, after show(), and
 * dismisses through {@link #dialog}.
 */
public class BelritoAlertDialogBuilder {
    public AlertDialog dialog;
    public final BelritoTextView titleTextView;
    public final BelritoTextView messageTextView;
    /** The row of the negative and the positive button. */
    public final LinearLayout buttonLayout;
    private final BelritoButton positiveButton;
    private final BelritoButton negativeButton;
    private final BelritoButton actionButton;
    /** The caller's context in the dialog's style. */
    private final Context context;
    private final View contentView;
    private final int themeResId;

    /**
     * @param positiveText shows the positive button with this text; null leaves it hidden
     * @param negativeText the same for the negative button
     * @param iconResId    drawable of the icon above the title
     * @param themeResId   the dialog's style; -1 is the app's DialogTheme
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String negativeText, int iconResId, int themeResId) {
        this.themeResId = themeResId == -1 ? R.style.DialogTheme : themeResId;
        this.context = new ContextThemeWrapper(context, this.themeResId);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_belrito_alert, null);
        titleTextView = contentView.findViewById(R.id.alertTitleTv);
        messageTextView = contentView.findViewById(R.id.alertMessageTv);
        buttonLayout = contentView.findViewById(R.id.alertButtonLy);
        positiveButton = contentView.findViewById(R.id.alertPositiveBtn);
        negativeButton = contentView.findViewById(R.id.alertNegativeBtn);
        actionButton = contentView.findViewById(R.id.alertActionBtn);
        ((ImageView) contentView.findViewById(R.id.alertIconIv)).setImageResource(iconResId);
        titleTextView.setText(title);
        messageTextView.setText(message);
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (negativeText != null) {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setView(contentView)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = themeResId;
        }
        dialog.show();
    }

    public BelritoButton getPositiveButton() {
        return positiveButton;
    }

    public BelritoButton getNegativeButton() {
        return negativeButton;
    }

    /** A third, full-width button under the other two. */
    public BelritoButton getActionButton() {
        return actionButton;
    }
}
