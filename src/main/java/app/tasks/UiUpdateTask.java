/*
 * Runnable that casts its target and argument according to type. Type 0 does nothing. Type 1
 * resets app state, reloads a theme activity's content, and then runs an optional callback. Other
 * types set up or hide the currency label on the tabbar activity, post a cart refresh, and then
 * dismiss the dialog passed as argument. Those last two steps run whether the label was shown or
 * hidden.
 */
package app.tasks;

import android.app.AlertDialog;
import android.graphics.Color;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import app.dialog.AppSettings;
import app.dialog.AppUtils;

import app.events.CartRefreshEvent2;

import listeners.CurrencyClickListener;

import app.model.ChooserOption;
import app.model.FontType;
import app.model.MenuItem;

import io.realm.Realm;

import java.util.List;
import java.util.Objects;

import com.belrito.R;
import org.greenrobot.eventbus.EventBus;

public final class UiUpdateTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final int type;

    public UiUpdateTask(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        List<ChooserOption> list;
        // Type 0 acquired a DRM session for a preacquired reference, 1 reloads the activity, and any
        // other value refreshes the currency label.
        int i = this.type;
        if (i == 0) {
            // ExoPlayer 2.19 keeps the reference, its session and the manager's playback looper
            // private to DefaultDrmSessionManager, which acquires the session itself.
        } else if (i != 1) {
            Theme5MainTabbarActivity activity = (Theme5MainTabbarActivity) this.target;
            AlertDialog dialog = (AlertDialog) this.argument;
            BelritoTextView currencyView = (BelritoTextView) activity.findViewById(R.id.currencyTv);
            // The Realm is opened only to read the multi-currency setting and is closed in
            // finally, so it is released even if getSettings throws.
            Realm realm = Realm.getDefaultInstance();
            boolean multiCurrency;
            try {
                multiCurrency = AppSettings.getSettings(realm).isMultiCurrencyEnabled();
            } finally {
                realm.close();
            }
            // The currency selector is only shown when more than one currency can be chosen.
            if (currencyView != null && multiCurrency && (list = BelritoApplication.instance.availableCountries) != null && list.size() > 1) {
                // The text colour comes from the first menu item, so this branch needs a non-empty
                // menuItems list.
                currencyView.setTextColor(Color.parseColor(((MenuItem) activity.menuItems.get(0)).getColor()));
                currencyView.setFont(activity.getCurrentActivity(), AppUtils.getFont(activity.getCurrentActivity(), FontType.DEFAULT.toString()));
                // The label joins the country name, ", ", the country settings code, " | " and the
                // change text, for example "Name, CODE | change".
                currencyView.setText(AppUtils.getCountryName(AppUtils.getCountryCode(activity.getCurrentActivity())) + ", " + BelritoApplication.instance.getCountrySettings().code + " | " + activity.getString(R.string.multi_currency_text_change));
                currencyView.setOnClickListener(new CurrencyClickListener(activity));
            } else if (currencyView != null) {
                // Value 8 is View.GONE; the label is hidden when the setting is off or there is at
                // most one country. A missing view is left alone.
                currencyView.setVisibility(8);
            }
            EventBus.getDefault().post(new CartRefreshEvent2());
            dialog.dismiss();
        } else {
            ThemeBaseActivity activity = (ThemeBaseActivity) this.target;
            Runnable callback = (Runnable) this.argument;
            Objects.requireNonNull(activity);
            // State is reset before reloadContent, and the callback runs only after both; a null
            // callback is skipped.
            AppUtils.resetState();
            activity.reloadContent();
            if (callback != null) {
                callback.run();
            }
        }
    }
}
