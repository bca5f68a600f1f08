package app.dialog;

/**
 * The warning dialog's button: closes the dialog, then runs its dismiss action, if any.
 */
public final class WarningOkListener extends CancelClickListener {
    public WarningOkListener(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
