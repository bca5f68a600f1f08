package app.callbacks;

import app.dialog.ResultCallback;

/**
 * The app's own runnables;
 * the mode picks one: 5 tells the shipping step that its address could not be saved, 6 tells a product list that its collection has no products to load (no
 * items), 7 runs the action a dialog button was given, 500 ms after the dialog closed.
 */
public final class AddressErrorOrEmptyPageAction implements Runnable {
    public final Object target;
    public final int mode;

    public AddressErrorOrEmptyPageAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5:
                new dispatch.FragmentRunnable((com.belrito.base.fragment.CommonShippingFragment) target, 2).run();
                break;
            case 6:
                ((ResultCallback) target).onItemsLoaded(null, null, null, null, null, 0);
                break;
            case 7:
                if (target != null) {
                    ((Runnable) target).run();
                }
                break;
        }
    }
}
