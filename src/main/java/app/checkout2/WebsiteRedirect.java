/*
 * A shared, stateless Runnable that opens a fixed web address in the browser and then finishes
 * AppStartup.appContext, which must be an Activity for the cast.
 */
package app.checkout2;

import android.app.Activity;

import app.dialog.AppUtils;

public final class WebsiteRedirect implements Runnable {
    public static final WebsiteRedirect INSTANCE = new WebsiteRedirect();

    @Override
    public final void run() {
        AppUtils.openInBrowser(AppStartup.appContext, "https://platform.example");
        ((Activity) AppStartup.appContext).finish();
    }
}
