package app.links;

import com.belrito.base.activity.ScanActivity;

import app.dialog.AppUtils;

/**
 * The preview's force-update answer: opens url, the app's store page, from the scan screen.
 */
public final class OpenUrlClickListener implements Runnable {
    public final ScanActivity.PreviewCallback callback;
    public final String url;

    public OpenUrlClickListener(ScanActivity.PreviewCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        AppUtils.openInBrowser(callback.activity, url);
    }
}
