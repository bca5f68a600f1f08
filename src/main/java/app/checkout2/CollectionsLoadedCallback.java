package app.checkout2;

import app.dialog.BooleanCallback;

/**
 * The launch's "needCollection" section has loaded: it is done, whatever the outcome.
 */
public final class CollectionsLoadedCallback implements BooleanCallback {
    public final AppStartup host;

    public CollectionsLoadedCallback(AppStartup host) {
        this.host = host;
    }

    @Override
    public void onResult2(boolean result) {
        new OwnerKeyRemover(host, "needCollection").onResult(result, new Object[0]);
    }
}
