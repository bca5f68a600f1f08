package app.dialog;

/**
 * The info dialog's OK: closes the dialog, then runs its dismiss action, if any.
 */
public final class InfoOkListener extends CancelClickListener {
    public InfoOkListener(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
