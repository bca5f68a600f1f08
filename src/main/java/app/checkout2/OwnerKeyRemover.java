/*
 * Ignores the result: it drops the captured key from the owner's loadedSections, then cleans the
 * showcase items and calls postOnMainThread, in that order.
 */
package app.checkout2;

public final class OwnerKeyRemover implements ResultCallback2 {
    public final AppStartup owner;
    public final String key;

    @Override
    public final void onResult(boolean success, Object[] results) {
        AppStartup owner = this.owner;
        String key = this.key;
        if (owner.loadedSections.contains(key)) {
            owner.loadedSections.remove(key);
        }
        owner.cleanShowcaseItems();
        owner.postOnMainThread();
    }

    public OwnerKeyRemover(AppStartup owner, String key) {
        this.owner = owner;
        this.key = key;
    }
}
