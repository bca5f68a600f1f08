/*
 * Click handler for six actions picked by type, each casting the untyped target on click. Type 0
 * continues the address step. Type 1 posts a search filter event, and type 2 skips a video player
 * ahead ten seconds. Type 3 drives the shipping step's continue button. Type 4 dismisses a
 * DialogHelper's dialog, and any other value acts as back on the main screen. Type 3 chooses
 * between saving the open address form and going on with a selected, new or current address.
 */
package app.callbacks;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.activity.Theme5MainActivity;

import java.util.ArrayList;

import app.callback.ProgressToggleRunnable;
import app.dialog.DialogHelper;
import app.event.SearchFilterEvent;
import app.model.TranslationEntry;
import org.greenrobot.eventbus.EventBus;

public final class ShippingNavClickListener implements View.OnClickListener{
    public final int type;
    public final Object target;

    public ShippingNavClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                CommonChooseAdressActivity commonChooseAdressActivity = (CommonChooseAdressActivity) this.target;
                commonChooseAdressActivity.proceed("");
                return;
            }
            case 1: {
                ArrayList<TranslationEntry> categories = ((CommonSearchFilterActivity) this.target).categories;
                // A non-empty category list posts CATEGORY; a null or empty one falls back to
                // SEARCH.
                if (categories != null && categories.size() > 0) {
                    EventBus.getDefault().post(new SearchFilterEvent("CATEGORY"));
                } else {
                    EventBus.getDefault().post(new SearchFilterEvent("SEARCH"));
                }
                return;
            }
            case 2: {
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) this.target;
                // Positions are in milliseconds, so 10000 is ten seconds: at 42000 the player
                // seeks to 52000.
                player.seekTo(player.getCurrentPosition() + 10000L);
                return;
            }
            case 3: {
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                if (commonShippingFragment.getActivity() != null) {
                    // 0 is View.VISIBLE: while the checkout's loading layout shows, the click is
                    // ignored, so a second tap does not start the step again.
                    if (((CommonCheckoutActivity) commonShippingFragment.getActivity()).loadingLayout.getVisibility() == 0) {
                        return;
                    }
                    if (commonShippingFragment.getActivity() != null) {
                        // ProgressToggleRunnable type 0 is posted to the UI thread before the
                        // address logic below runs.
                        commonShippingFragment.getActivity().runOnUiThread(new ProgressToggleRunnable(commonShippingFragment, 0));
                    }
                }
                // action picks the branch ("addressEdit", "addressCreate" or anything else), and
                // each branch then splits on whether the address form is open.
                String action = commonShippingFragment.addressState.action;
                if (!action.equals("addressEdit")) {
                    if (!action.equals("addressCreate")) {
                        if (!((CommonCheckoutActivity) commonShippingFragment.getActivity()).addressFormOpen) {
                            // With the form closed, selection mode 1 uses the chosen address. A
                            // guest who needs a new address gets the create form. A logged-in user
                            // with no selected address takes the new-address path, and any other
                            // case passes the current action on.
                            if (BelritoApplication.instance.addressSelectionMode == 1) {
                                commonShippingFragment.proceedWithSelectedAddress();
                            } else if (commonShippingFragment.newAddressRequired && !BelritoApplication.instance.isLoggedIn) {
                                commonShippingFragment.openAddressForm("addressCreate");
                            } else if (BelritoApplication.instance.isLoggedIn && BelritoApplication.instance.selectedAddress == null) {
                                commonShippingFragment.proceedWithNewAddress();
                            } else {
                                commonShippingFragment.proceedWithAddress(commonShippingFragment.addressState.action);
                            }
                        }
                    } else if (!((CommonCheckoutActivity) commonShippingFragment.getActivity()).addressFormOpen) {
                        // In create mode with the form closed, selection mode 1 and the guest form
                        // are checked as above. Otherwise the new-address path is taken, whatever
                        // the login state.
                        if (BelritoApplication.instance.addressSelectionMode == 1) {
                            commonShippingFragment.proceedWithSelectedAddress();
                        } else if (commonShippingFragment.newAddressRequired && !BelritoApplication.instance.isLoggedIn) {
                            commonShippingFragment.openAddressForm("addressCreate");
                        } else {
                            commonShippingFragment.proceedWithNewAddress();
                        }
                    } else {
                        // An open form in create mode means the entered address is saved.
                        commonShippingFragment.saveNewAddress();
                    }
                } else if (!((CommonCheckoutActivity) commonShippingFragment.getActivity()).addressFormOpen) {
                    // In edit mode a closed form goes on with proceedWithAddress("addressEdit"),
                    // and an open form saves the edited address instead.
                    commonShippingFragment.proceedWithAddress("addressEdit");
                } else {
                    commonShippingFragment.saveEditedAddress();
                }
                return;
            }
            case 4:
                ((DialogHelper) this.target).dialogBuilder.dialog.dismiss();
                return;
            default: {
                Theme5MainActivity theme5MainActivity = (Theme5MainActivity) this.target;
                theme5MainActivity.onBackPressed();
            }
        }
    }
}
