package app.data.store;

import android.app.Activity;
import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import app.checkout2.ResultCallback2;

/** The customer's stored checkout, loaded again after a login: the login screen is done. */
public final class CheckoutLoadListener implements ResultCallback2 {
    public final CommonLoginActivity activity;

    public CheckoutLoadListener(CommonLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        activity.runOnUiThread(() -> {
            activity.progressLayout.setVisibility(View.GONE);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }
}
