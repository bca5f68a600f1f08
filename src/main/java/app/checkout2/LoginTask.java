/*
 * Finishes a customer login once the access-token query has returned. When the result succeeds
 * without errors and carries data, run clears WebView cookies, writes the customer into tokens[0],
 * saves the token and expiry to Realm and preferences, marks the app as logged in and saves the
 * customer's details. It then sends a login event to each enabled analytics service, closes the
 * Realm and calls onResult(true, token, customer, expiry date). Top-level GraphQL errors pass the
 * first error object to onResult(false, ...). A failure result is reported and its error is passed
 * on.
 */
package app.checkout2;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrito.BelritoApplication;

import app.callbacks.MiscUtils;
import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;
import klaviyo.KlaviyoAccount;
import klaviyo.KlaviyoHelper;
import klaviyo.KlaviyoProfile;
import marketing.MarketingTracker;
import app.model.FeatureFlags;
import app.model.TrackingEvent;
import app.model.UserProfile;
import storefront.ApiResult;
import storefront.OrderData;
import app.dialog.AnalyticsTracker;
import app.dialog.EventTracker;
import app.dialog.AppSettings;
import app.dialog.AppUtils;

import java.util.Objects;

import org.joda.time.DateTime;
import org.matomo.sdk.QueryParams;
import org.matomo.sdk.TrackMe;
import org.matomo.sdk.extra.CustomVariables;
import org.joda.time.base.AbstractInstant;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginTask implements Runnable {
    public final ApiResult result;
    public final ApiResult response;
    public final OrderData.QueryBuilder request;
    public final ResultCallback2 callback;
    /**
     * One-element out parameter: run stores the logged-in customer in slot 0, where the holder of
     * this array can read it after the task has run.
     */
    public final OrderData.ShopDetails[] tokens;
    public final String token;
    public final DateTime expiry;

    public LoginTask(ApiResult result, ApiResult response, OrderData.QueryBuilder request, ResultCallback2 callback, OrderData.ShopDetails[] tokens, String token, DateTime expiry) {
        this.result = result;
        this.response = response;
        this.request = request;
        this.callback = callback;
        this.tokens = tokens;
        this.token = token;
        this.expiry = expiry;
    }

    @Override
    public final void run() {

        ApiResult result = this.result;
        ApiResult response = this.response;
        OrderData.QueryBuilder request = this.request;
        ResultCallback2 callback = this.callback;
        OrderData.ShopDetails[] tokens = this.tokens;
        String token = this.token;
        AbstractInstant expiry = this.expiry;

        if (result instanceof ApiResult.ApiSuccess) {
            if (((ApiResult.ApiSuccess) response).response.hasErrors) {
                RequestErrorReporter.reportRequestError(request, result, "Shopify", "getCustomerAccessTokenCreate", null);

                // The first GraphQL error object itself is passed on, not its message.
                callback.onResult(false, ((ApiResult.ApiSuccess) result).response.errors.get(0));
            } else {

                OrderData.ShopInfoData body = (OrderData.ShopInfoData) ((ApiResult.ApiSuccess) result).response.data;

                if (body != null) {
                    CookieManager cookie = CookieManager.getInstance();

                    // Removing every WebView cookie before storing the new token means a later
                    // WebView page starts without cookies from an earlier session. The null
                    // callback means no completion notice is awaited.
                    cookie.removeAllCookies(null);

                    tokens[0] = body.getCustomer();

                    OrderData.ShopDetails shopDetails = body.getCustomer();

                    // This Realm is used for every AppSettings read below and is closed just
                    // before the success callback.
                    io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                    // The token is stored twice: in Realm together with its expiry, and in the
                    // preferences under "shopifyToken".
                    AppSettings.saveAccessToken(realm, token, expiry.toDate());
                    MiscUtils.putPref(BelritoApplication.instance.preferences, "shopifyToken", token);

                    BelritoApplication.instance.setLoggedIn(true);
                    if (shopDetails != null) {
                        // First and last names become empty strings when they are null, and the
                        // phone is passed as it came.
                        AppUtils.saveCustomerInfo(shopDetails.getId().value, !shopDetails.getEmail().isEmpty() ? shopDetails.getEmail() : "", shopDetails.getFirstName() != null ? shopDetails.getFirstName() : "", shopDetails.getLastName() != null ? shopDetails.getLastName() : "", shopDetails.getPhone());
                    }

                    Objects.requireNonNull(EventTracker.getInstance());
                    AnalyticsTracker inst = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(inst);
                    AnalyticsTracker variablesManager = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(variablesManager);
                    // The custom variables are filled from the tracker's state and stored as a
                    // TrackMe in installConfig before the login event goes out.
                    CustomVariables variables = new CustomVariables();
                    variablesManager.fillCustomVariables(variables);
                    TrackMe trackData = new TrackMe();
                    trackData.set(QueryParams.VISIT_SCOPE_CUSTOM_VARIABLES, variables.toString());
                    variablesManager.installConfig = trackData;
                    // The tracker's shared trackingEvent is reused. Its action, category and
                    // platform are overwritten and its data is cleared before it is sent.
                    TrackingEvent event = inst.trackingEvent;
                    Objects.requireNonNull(event);
                    // This LOGIN action is reused below as the action string for custom analytics
                    // and for Adjust.
                    TrackingEvent.Action action = TrackingEvent.Action.LOGIN;
                    event.action = action.toString();
                    event.category = TrackingEvent.Category.APPLICATION.toString();
                    event.platform = "ANDROID";
                    event.data = null;
                    inst.send(event);

                    AnalyticsTracker firebaseManager = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(firebaseManager);
                    if (FeatureFlags.isFirebaseEnabled()) {
                        Bundle bundle = new Bundle();
                        firebaseManager.firebaseAnalytics.logEvent("login", bundle);
                        // Each enabled service below reads the stored user profile again and sends
                        // an identity only when a customer id is present.
                        UserProfile profile = AppSettings.getUser(realm);

                        if (profile != null && !TextUtils.isEmpty(profile.getCustomerId())) {
                            FirebaseAnalytics firebaseAnalytics = firebaseManager.firebaseAnalytics;
                            String customerId = profile.getCustomerId();
                            firebaseAnalytics.setUserId(customerId);
                        }
                    }

                    // Two posts are made: a "Log Into Account" event, then a profile update. Both
                    // are built from a fresh KlaviyoAccount and KlaviyoProfile.
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        KlaviyoHelper.post("https://a.klaviyo.com/client/events/?company_id=",
                                KlaviyoHelper.buildEvent("Log Into Account", KlaviyoHelper.toJson(new KlaviyoAccount()), KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new KlaviyoProfile()))));
                        KlaviyoHelper.post("https://a.klaviyo.com/client/profiles/?company_id=", KlaviyoHelper.wrapProfile(KlaviyoHelper.toJson(new KlaviyoProfile())));
                    }

                    if (FeatureFlags.isCustomAnalyticsEnabled()) {
                        // identify links later marketing events to this customer id before the
                        // login action is tracked.
                        UserProfile user = AppSettings.getUser(realm);

                        if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                            MarketingTracker.identify(user.getCustomerId());
                            AnalyticsTracker.getInstance().trackUserEvent(user.getCustomerId(), action.toString());
                        }
                    }

                    AnalyticsTracker adjustManager = AnalyticsTracker.getInstance();
                    Objects.requireNonNull(adjustManager);
                    // Adjust needs a token for each event, and here it is the one mapped to
                    // "login" in adjustTokens. The event is built before the customer-id check,
                    // but it is only tracked when that check passes.
                    if (FeatureFlags.isAdjustEnabled() && adjustManager.adjustTokens != null) {
                        String adjustLoginToken = (String) adjustManager.adjustTokens.get("login");
                        AdjustEvent adjustEvent = new AdjustEvent(adjustLoginToken);

                        UserProfile user = AppSettings.getUser(realm);

                        if (user != null && !TextUtils.isEmpty(user.getCustomerId())) {
                            adjustEvent.addCallbackParameter("customer_action", action.toString());
                            adjustEvent.addPartnerParameter("customer_action", action.toString());

                            adjustEvent.addCallbackParameter("customer_id", user.getCustomerId());
                            adjustEvent.addPartnerParameter("customer_id", user.getCustomerId());

                            Adjust.trackEvent(adjustEvent);
                        }
                    }

                    if (FeatureFlags.isBranchEnabled()) {
                        UserProfile userProfile = AppSettings.getUser(realm);

                        if (userProfile != null && !TextUtils.isEmpty(userProfile.getCustomerId())) {
                            BranchEvent requestBuilder = new BranchEvent(BRANCH_STANDARD_EVENT.LOGIN);
                            requestBuilder.addCustomDataProperty("customer", userProfile.getCustomerId());

                            requestBuilder.setCustomerEventAlias("login");

                            // CurrencyType.valueOf throws IllegalArgumentException when the
                            // country code does not name a CurrencyType constant.
                            requestBuilder.setCurrency(CurrencyType.valueOf(BelritoApplication.instance.getCountrySettings().code));
                            requestBuilder.logEvent(BelritoApplication.instance.getApplicationContext());

                            Branch branch = Branch.getInstance();
                            String customerId = userProfile.getCustomerId();
                            Objects.requireNonNull(branch);
                            // setIdentity ties later Branch events on this device to the customer
                            // id.
                            branch.setIdentity(customerId);
                        }
                    }

                    Objects.requireNonNull(AnalyticsTracker.getInstance());
                    if (FeatureFlags.isAppsFlyerEnabled()) {
                        // The AppsFlyer login event is sent with no event values.
                        AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
                    }

                    realm.close();
                    // The customer passed here can be null. The expiry goes out as a
                    // java.util.Date.
                    callback.onResult(true, token, shopDetails, expiry.toDate());
                }
            }
        } else {
            RequestErrorReporter.reportRequestError(request, result, "Shopify", "getCustomerAccessTokenCreate", null);

            // The failure's error object itself reaches the callback, not its message.
            callback.onResult(false, ((ApiResult.ApiFailure) result).error);
        }
    }
}
