/*
 * Applies the result of three separate operations on the UI, chosen by the type code. Type 0
 * finishes a login. A non-null payload counts as success and routes the user by the activity's
 * from value, by its intent's type extra or by a redirect page, refreshing app data along the way.
 * A null payload hides progress and reports failure. Type 1 handles a preview application's
 * properties, either showing a force-update dialog or starting the preview. Any other type shows a
 * shipping error dialog whose button uses ShippingErrorClickListener with mode 1.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import app.callback.ShippingErrorClickListener;
import app.checkout2.CheckoutApi;
import app.checkout2.ResultHandlerAdapter;
import app.checkout2.CustomerQueryCallbacks;
import app.data.store.CheckoutLoadListener;
import app.dialog.AnalyticsTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import app.handlers.LoginRefreshCallback;
import app.links.OpenUrlClickListener;
import app.model.UserProfile;
import app.redirect.RedirectRunnable;
import com.belrito.R;
import app.tasks.ActivityCallback;

import io.realm.Realm;
import io.swagger.client.model.PreviewApplicationPropertiesDTO;

import java.util.Objects;

public final class LoginResultRunnable implements Runnable {
    /**
     * Chooses the branch in run: 0 is a login result, 1 is preview properties, and anything else
     * is a shipping error. target and payload are cast to the types that branch expects.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public LoginResultRunnable(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonLoginActivity activity = (CommonLoginActivity) this.target;
                // Only whether payload is null is tested; its contents are never read here.
                if (this.payload != null) {
                    // The button is re-enabled only on success. The failure branch below hides
                    // progress and leaves the rest to onLoginFailed.
                    activity.loginButton.setEnabled(true);
                    // A non-empty from value routes by caller. When from is null or empty, the
                    // intent's type extra decides instead.
                    if (!TextUtils.isEmpty(activity.from)) {
                        activity.progressLayout.setVisibility(View.GONE);
                        // For the serviceManager caller, data is refreshed and the home screen
                        // opens with the four product and variant id extras copied from the login
                        // intent. Extras that are missing pass on as null, and this activity is
                        // not finished.
                        if ("serviceManager".equals(activity.from)) {
                            AppUtils.refreshData(BelritoApplication.instance.mainContext, CustomerQueryCallbacks.j);
                            Intent intent = new Intent(activity, AppUtils.getActivityClass(AppUtils.getHomeType(), true));
                            intent.putExtra("productId", activity.getIntent().getStringExtra("productId"));
                            intent.putExtra("categoryId", activity.getIntent().getStringExtra("categoryId"));
                            intent.putExtra("shopifyProductId", activity.getIntent().getStringExtra("shopifyProductId"));
                            intent.putExtra("shopifyVariantId", activity.getIntent().getStringExtra("shopifyVariantId"));
                            activity.startActivity(intent);
                        } else {
                            String from = activity.from;
                            if (from != null && from.equals("loyalty")) {
                                // -1 is Activity.RESULT_OK, so the loyalty caller receives success
                                // before this screen closes.
                                activity.setResult(-1);
                                activity.finish();
                            } else if (!TextUtils.isEmpty(activity.redirectPage)) {
                                // The activity finishes first. The redirect, with mode 2, is
                                // posted 100 ms later on a Handler bound to the current thread's
                                // looper.
                                activity.finish();
                                new Handler().postDelayed(new RedirectRunnable(activity, 2), 100);
                            } else {
                                AnalyticsTracker.getInstance().logEvent("login");
                                // The default Realm is opened only to read the stored user, and it
                                // is closed below whether or not the basket checkout starts.
                                Realm realm = Realm.getDefaultInstance();
                                UserProfile profile = AppSettings.getUser(realm);
                                // Only a login the basket opened goes on to its checkout, and only if the
                                // stored user has a non-empty checkout id; the progress layout is shown
                                // again while it loads.
                                if ("basket".equals(from) && profile != null && !TextUtils.isEmpty(profile.getCheckoutId())) {
                                    // Without a signed-in customer, the checkout's line items are
                                    // updated through ResultHandlerAdapter. With one, the checkout
                                    // is fetched by id. Both report to the same listener.
                                    activity.progressLayout.setVisibility(View.VISIBLE);
                                    CheckoutLoadListener listener = new CheckoutLoadListener(activity);
                                    String checkoutId = profile.getCheckoutId();
                                    if (BelritoApplication.instance.customer == null) {
                                        CheckoutApi.updateLineItems(new ResultHandlerAdapter(checkoutId, listener));
                                    } else {
                                        CheckoutApi.fetchById(checkoutId, listener);
                                    }
                                }
                                realm.close();
                            }
                            // Runs for every caller except serviceManager, including the loyalty
                            // and redirect callers that have already finished the activity.
                            AppUtils.refreshData(BelritoApplication.instance.mainContext, LoginRefreshCallback.INSTANCE);
                        }
                    } else if (activity.getIntent().getStringExtra("type") != null && activity.getIntent().getStringExtra("type").equals("productDetail")) {
                        // Reached only when from is empty and the intent's type extra is
                        // "productDetail". The message screen opens and this activity finishes.
                        AppUtils.refreshData(BelritoApplication.instance.mainContext, CustomerQueryCallbacks.j);
                        activity.progressLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(activity, MessageScreenActivity.class);
                        intent.putExtra("type", "productDetail");
                        // The product id is forwarded only when non-empty; otherwise the message
                        // screen gets no productId extra.
                        if (!TextUtils.isEmpty(activity.productId)) {
                            intent.putExtra("productId", activity.productId);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Any other login ends in a data refresh whose callback holds the
                        // activity, so ActivityCallback decides what happens next.
                        AppUtils.refreshData(BelritoApplication.instance.mainContext, new ActivityCallback(activity));
                    }
                } else {
                    // On failure, progress is hidden first and then the activity handles the
                    // failed login.
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.onLoginFailed();
                }
                break;
            case 1:
                ScanActivity.PreviewCallback callback = (ScanActivity.PreviewCallback) this.target;
                PreviewApplicationPropertiesDTO previewApplicationPropertiesDTO = (PreviewApplicationPropertiesDTO) this.payload;
                Objects.requireNonNull(callback);
                // When a() on the properties returns true, a warning dialog appears whose button
                // opens the given store URL through OpenUrlClickListener. Otherwise the preview
                // starts at once on the callback's activity.
                if (previewApplicationPropertiesDTO.a()) {
                    DialogHelper dialogHelper = new DialogHelper(callback.activity.getCurrentActivity());
                    String message = BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version);
                    String button = BelritoApplication.instance.getResources().getString(R.string.application_alert_button_title_force_update);
                    dialogHelper.showWarningDialog(message,
                            button, new OpenUrlClickListener(callback, "https://play.google.com/store/apps/details?id=com.example.preview"), false);
                } else {
                    ScanActivity.startPreview(callback.activity);
                }
                break;
            default:
                String error;
                int i = CommonShippingFragment.initMarker;
                CommonShippingFragment fragment = (CommonShippingFragment) this.target;
                Object[] params = (Object[]) payload;
                // A null or empty argument array falls back to the generic error text. Otherwise
                // the first element, which must be a String, becomes the message.
                if (params == null || params.length <= 0) {
                    error = fragment.getString(R.string.ann_error_has_occured);
                } else {
                    error = (String) params[0];
                }
                // Except for the listener mode, this dialog is built the same way as the shipping
                // error branch of ImageOrErrorRunnable.
                new DialogHelper(fragment.getContext()).showWarningDialog(error,
                        fragment.getString(R.string.button_title_ok).toUpperCase(),
                        new ShippingErrorClickListener(fragment, 1), false);
                break;
        }
    }
}
