package listeners;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import app.dialog.AppUtils;

/**
 * The current currency's label on the home screen opens the currency chooser, for its answer.
 */
public final class CurrencyClickListener implements View.OnClickListener {
    public final BelritoBaseActivity activity;

    public CurrencyClickListener(BelritoBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, AppUtils.getActivityClass("chooseCurrency", false)),
                Theme5MainTabbarActivity.CURRENCY_REQUEST);
    }
}
