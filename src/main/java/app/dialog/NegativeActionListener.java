package app.dialog;

/**
 * The confirmation dialog's negative button: closes the dialog, then runs its action, if any.
 */
public final class NegativeActionListener extends CancelClickListener {
    public NegativeActionListener(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
