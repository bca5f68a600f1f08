/*
 * Runnable that reloads the page of the LoyaltyLionFragment reached through the callback's this$0
 * field, but only when it was built with refresh true; with false, run does nothing.
 */
package loyalty.listeners;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

public final class LoyaltyRefreshTask implements Runnable {
    public final LoyaltyLionFragment.LoadCallback owner;
    public final boolean refresh;

    public LoyaltyRefreshTask(LoyaltyLionFragment.LoadCallback callback, boolean refresh) {
        this.owner = callback;
        this.refresh = refresh;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoyaltyLionFragment.LoadCallback callback = this.owner;
        boolean refresh = this.refresh;
        if (refresh) {
            LoyaltyLionFragment loyaltyLionFragment = callback.this$0;
            loyaltyLionFragment.reloadPage();
        }
    }
}
