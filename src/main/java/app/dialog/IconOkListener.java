package app.dialog;

/**
 * The icon dialog's button (mode 0): closes the dialog, then runs its action, if any.
 */
public final class IconOkListener extends CancelClickListener {
    public IconOkListener(DialogHelper dialogHelper, Runnable action, int mode) {
        super(dialogHelper, action, mode);
    }
}
