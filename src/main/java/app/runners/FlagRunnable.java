package app.runners;

import app.dialog.OwnerCallbackPoster;

/**
 * Mode 1: the web checkout's checkout asked for again after a page; once it can't be had (the
 * app's checkout was dropped), the web client stops asking for it.
 */
public final class FlagRunnable implements Runnable {
    public final OwnerCallbackPoster poster;
    public final boolean result;
    public final int mode;

    public FlagRunnable(OwnerCallbackPoster poster, boolean result, int mode) {
        this.poster = poster;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (!result) {
            poster.owner.busy = true;
        }
    }
}
