package app.checkout2;

import app.checkout2.AppStartup;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * Posted to the main thread by the app. 2: the basket's gift card field is open and empty, so
 * there is nothing to apply and the basket's buttons work again. 5: a launch step has ended; with
 * no section left to load, the launch opens the next screen, once.
 */
public final class BasketOrLaunchStepAction implements Runnable {
    public final Object target;
    public final int mode;

    public BasketOrLaunchStepAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                CommonBasketActivity activity = (CommonBasketActivity) target;
                activity.discountApplyButton.setEnabled(true);
                activity.checkoutButton.setEnabled(true);
                break;
            default:
                AppStartup startup = (AppStartup) target;
                if (startup.loadedSections.isEmpty() && !startup.mainScreenOpened) {
                    startup.mainScreenOpened = true;
                    startup.openMainScreen();
                }
        }
    }
}
