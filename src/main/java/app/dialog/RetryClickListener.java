package app.dialog;

/**
 * The no-internet dialog's Try Again (mode 0): closes the dialog, then runs the retry, if any.
 */
public final class RetryClickListener extends CancelClickListener {
    public RetryClickListener(DialogHelper dialogHelper, Runnable action, int mode) {
        super(dialogHelper, action, mode);
    }
}
