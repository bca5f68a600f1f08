package app.dialog;

/**
 * The question dialog's confirm button: closes the dialog, then runs the confirm action, if any.
 */
public final class QuestionConfirmListener extends CancelClickListener {
    public QuestionConfirmListener(DialogHelper dialogHelper, Runnable action) {
        super(dialogHelper, action, 0);
    }
}
