/*
 * Runs once login credentials are ready for the basket screen. It stores the name and value
 * app-wide and empties the login cache, then either logs in with the first stored token or, when
 * no token set exists, redraws and reloads the basket.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Objects;
import java.util.Set;

public final class BasketLoginRunnable implements Runnable {
    public final CommonBasketActivity activity;
    public final String name;
    public final String value;

    @Override
    public final void run() {
        CommonBasketActivity activity = this.activity;
        String str = this.name;
        String str2 = this.value;
        Objects.requireNonNull(activity);
        BelritoApplication.instance.saveLogin(str, str2);
        BelritoApplication.instance.loginCache.clear();
        Set<String> loginTokens = BelritoApplication.instance.getLoginTokens();
        // A null token set means there is no token to log in with, so the basket is shown as it
        // stands; findFirst takes whichever token the set's iteration yields first.
        if (loginTokens != null) {
            activity.login(loginTokens.stream().findFirst().get(), true);
        } else {
            activity.updateBasketView();
            activity.refreshBasket();
        }
    }

    public BasketLoginRunnable(CommonBasketActivity activity, String str, String str2) {
        this.activity = activity;
        this.name = str;
        this.value = str2;
    }
}
