package app.tasks;

import android.content.Intent;
import android.net.Uri;

import app.dialog.DialogHelper;

/** Runs one action on target with a value, chosen by kind: 4 dials the value from the dialog's screen. */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public DispatchRunnable(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            DialogHelper owner = (DialogHelper) target;
            owner.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
        }
    }
}
