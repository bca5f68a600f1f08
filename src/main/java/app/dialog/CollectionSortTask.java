package app.dialog;

/**
 * The success dialog's OK: closes the dialog, then runs its dismiss action, if any.
 */
public final class CollectionSortTask extends CancelClickListener {
    public CollectionSortTask(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
