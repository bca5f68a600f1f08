/*
 * Receives a readiness flag and moves the work to the UI thread, where ShowcaseOpenRunnable opens
 * the showcase with the stored sort order and category if the flag is true.
 */
package app.dialog;

public final class ShowcaseLoadCallback
    implements BooleanCallback {
    public final ShowcaseView owner;
    public final boolean descending;
    public final String sortKey;
    public final String categoryId;

    @Override
    public final void onResult2(boolean ready) {
        this.owner.activity.runOnUiThread(new ShowcaseOpenRunnable(this.owner, ready, this.descending, this.sortKey, this.categoryId));
    }

    public ShowcaseLoadCallback(ShowcaseView owner, boolean descending, String sortKey, String categoryId) {
        super();
        this.owner = owner;
        this.descending = descending;
        this.sortKey = sortKey;
        this.categoryId = categoryId;
    }
}

;
