package app.dialog;

/**
 * The error dialog's OK: closes the dialog, then runs its dismiss action, if any.
 */
public final class ErrorOkListener extends CancelClickListener {
    public ErrorOkListener(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
