package app.dispatch;

import android.app.Activity;
import android.view.View;

/**
 * The app's own click listeners; the mode picks one: 1 is a screen's back button.
 */
public final class BackButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public BackButtonClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            ((Activity) target).onBackPressed();
        }
    }
}
