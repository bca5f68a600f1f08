/*
 * Shows a warning dialog for a failed shipping step. The dialog has the warning icon, an
 * upper-cased warning title, a message taken from args[0] or a generic error string, and an
 * upper-cased OK button whose action is ProgressToggleRunnable mode 1.
 */
package app.callback;

import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.DialogHelper;

import com.belrito.R;

public final class ShowWarningTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final Object[] args;

    public ShowWarningTask(CommonShippingFragment fragment, Object[] args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        Object[] args = this.args;
        DialogHelper dialogHelper = new DialogHelper(fragment.getAppContext());
        int iconRes = R.drawable.warning_icon;
        // toUpperCase with no argument uses the device's default locale.
        String errorTitle = fragment.getString(R.string.alert_title_warning).toUpperCase();

        // A null or empty args falls back to the generic error string. When present, args[0] must
        // be a String or the cast throws.
        String errorMessage = (args != null && args.length > 0) ? (String) args[0] : fragment.getString(R.string.ann_error_has_occured);
        String cancel = fragment.getString(R.string.button_title_ok).toUpperCase();

        // The final false argument is passed to showInfoDialog unchanged.
        dialogHelper.showInfoDialog(
                iconRes,
                errorTitle,
                errorMessage,
                cancel,
                new ProgressToggleRunnable(fragment, 1),
                false
        );
    }
}
