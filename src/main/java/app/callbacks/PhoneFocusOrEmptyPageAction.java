package app.callbacks;

import com.belrito.base.fragment.CommonEditProfileFragment;

import app.dialog.AppUtils;
import app.dialog.ResultCallback;

/**
 * The app's own runnables;
 * the mode picks one: 3 puts the profile form's phone field in focus with the keyboard once a country
 * code is chosen (CallbackDispatcher), 4 tells a product list that its page failed to load (no items).
 */
public final class PhoneFocusOrEmptyPageAction implements Runnable {
    public final Object target;
    public final int mode;

    public PhoneFocusOrEmptyPageAction(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            CommonEditProfileFragment fragment = (CommonEditProfileFragment) target;
            fragment.phoneEditText.requestFocus();
            AppUtils.showKeyboard(fragment.getActivity());
        } else if (mode == 4) {
            ((ResultCallback) target).onItemsLoaded(null, null, null, null, null, 0);
        }
    }
}
