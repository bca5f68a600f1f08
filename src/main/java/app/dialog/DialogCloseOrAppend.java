package app.dialog;

import android.app.Dialog;
import android.os.Handler;

/** The app's outlined code: a dialog button's close, and an append run. */
public final class DialogCloseOrAppend {
    /** Closes the dialog and gives the handler that runs the button's action after it. */
    public static Handler a(Dialog dialog) {
        dialog.dismiss();
        return new Handler();
    }

    /** A name, two characters, a name. */
    public static void b(StringBuilder builder, String name, char first, char second, String next) {
        builder.append(name);
        builder.append(first);
        builder.append(second);
        builder.append(next);
    }
}
