package app.dialog;

/**
 * The order success dialog's OK: closes the dialog, then runs its dismiss action, if any.
 */
public final class OrderSuccessOkListener extends CancelClickListener {
    public OrderSuccessOkListener(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
