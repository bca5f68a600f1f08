/*
 * Handles the result of one of two asynchronous operations, chosen by the action code: deleting an
 * address, or loading loyalty page HTML. For an address deletion that succeeded, it reads the
 * saved phone from Realm, sends an ADDRESS_DELETED event and reloads the address list. For a
 * failed deletion, it restores the screen's controls and shows a warning. For loyalty content, it
 * wraps the returned markup as HTML and loads it into the fragment's WebView under the shop
 * domain.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.model.TrackingEvent;
import app.model.UserProfile;
import com.belrito.R;

public final class AddressOrLoyaltyTask implements Runnable {
    public final Object[] args;
    /**
     * Action 0 treats target as an address adapter; every other value treats it as the loyalty
     * fragment, so the two must be passed together.
     */
    public final int action;
    public final Object target;
    public final boolean success;

    public AddressOrLoyaltyTask(Object target, boolean success, Object[] args, int action) {
        this.action = action;
        this.target = target;
        this.success = success;
        this.args = args;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                CommonChooseAdressActivity.AddressAdapter adapter = (CommonChooseAdressActivity.AddressAdapter) this.target;
                boolean success = this.success;
                Object[] args = this.args;
                // A deletion counts as successful only when args is also non-null; success with
                // null args takes the failure path below.
                if (success && args != null) {
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    UserProfile userProfile = AppSettings.getUser(realm);
                    // The phone is copied out while the Realm is still open, because Realm-managed
                    // objects cannot be read after close().
                    final String phone = userProfile != null && !TextUtils.isEmpty(userProfile.getPhone()) ? userProfile.getPhone() : "";
                    realm.close();
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    // The tracker's single shared event object is overwritten field by field, and
                    // value is set to null so a number from an earlier event is not sent again.
                    TrackingEvent event = tracker.trackingEvent;
                    TrackingEvent.Action deletedAction = TrackingEvent.Action.ADDRESS_DELETED;
                    event.action = deletedAction.toString();
                    event.category = TrackingEvent.Category.CHECKOUT.toString();
                    event.label = "ANDROID";
                    event.value = null;
                    tracker.send(event);
                    if (phone != null && !TextUtils.isEmpty(phone)) {
                        AnalyticsTracker.getInstance().trackUserEvent(phone, deletedAction.toString());
                    }
                    adapter.activity.loadAddresses();
                    return;
                }
                // On failure the button and spinner are restored and the first arg is shown if
                // present; for example, args {"Address in use"} shows that text, while null or
                // empty args show the generic error string.
                adapter.activity.nextBtn.setEnabled(true);
                adapter.activity.progressBar.setVisibility(View.GONE);
                new DialogHelper(adapter.activity).showWarningDialog(
                        String.valueOf(args != null && args.length > 0 && args[0] != null ? args[0] : adapter.activity.getString(R.string.ann_error_has_occured)),
                        adapter.activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                LoyaltyLionFragment fragment = (LoyaltyLionFragment) this.target;
                boolean success2 = this.success;
                Object[] args2 = this.args;
                // A failed loyalty load changes nothing on screen.
                if (success2) {
                    // args2[0] must be the markup String; it is cast without a check.
                    String html = AppUtils.buildHtml(fragment.getSafeContext(), (String) args2[0]);
                    io.realm.Realm realm2 = io.realm.Realm.getDefaultInstance();
                    String domain = AppSettings.getShopConfig(realm2).getDomain();
                    realm2.close();
                    // Using https plus the shop domain as the base URL lets relative links and
                    // assets in the HTML resolve against the shop.
                    fragment.webView.loadDataWithBaseURL("https://" + domain, html, "text/html; charset=utf-8", "UTF-8", null);
                    return;
                }
                return;
        }
    }
}
