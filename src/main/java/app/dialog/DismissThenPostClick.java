/*
 * Click listener that dismisses the helper's dialog and then, after 500 ms on the main looper,
 * runs a NotificationPermissionRunnable built from the helper and the action.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class DismissThenPostClick implements View.OnClickListener {
    public final DialogHelper host;
    public final Runnable action;

    public DismissThenPostClick(DialogHelper host, Runnable action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper host = DismissThenPostClick.this.host;
        Runnable action = DismissThenPostClick.this.action;
        // Dismissal happens before posting, so the delayed work always starts after the dialog is
        // gone.
        host.dialogBuilder.dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new NotificationPermissionRunnable(host, action), 500L);
    }
}
