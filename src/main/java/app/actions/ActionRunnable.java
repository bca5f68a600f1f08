package app.actions;

import android.webkit.PermissionRequest;

/**
 * An action posted to the main thread; mode says what it does with its target and argument. Mode 5
 * grants a web page's permission request (the resources it asked for) that the web chrome client
 * received.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int mode;

    public ActionRunnable(Object target, Object argument, int mode) {
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Mode 5 is the only one posted.
        PermissionRequest request = (PermissionRequest) argument;
        request.grant(request.getResources());
    }
}
