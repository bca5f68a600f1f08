/*
 * Runs the follow-up step for three kinds of asynchronous result, chosen by mode: 0 for a basket
 * checkout request, 1 for one product modifier price request, and any other value for the app's
 * initial configuration data. target is cast to the basket activity, the product activity or the
 * startup callback. flag says whether the request succeeded, and payload carries the matching
 * extra: the request parameters, a BooleanCallback or the configuration response. The startup
 * branch may send social-media links out for translation before the pending data is dispatched.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.SocialMediaDto;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import app.checkout2.AppStartup;
import app.checkout2.AppStartup.PendingDataCallback;
import app.checkout2.CheckoutApi;
import app.checkout2.PendingDataDispatcher;
import app.checkout2.RequestErrorReporter;
import app.model.FeatureFlags;
import app.model.TranslationRequest;
import app.dialog.ApplyOrderRunnable;
import app.dialog.BatchTranslationApplyCallback;
import app.dialog.BooleanCallback;
import app.dialog.ModelMapper;
import app.dialog.ProductUpdateCallback;
import app.dialog.TranslationApplyCallback;
import app.dialog.WeglotTranslator;
import app.event.CheckoutRecreateAction;
import app.translation.TranslationItem;

public final class DeferredTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;
    public final Object payload;

    public DeferredTaskRunnable(Object callback, boolean flag, Object payload, int mode) {
        this.mode = mode;
        this.target = callback;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CommonBasketActivity activity = (CommonBasketActivity) this.target;
                boolean wasSuccessful = this.flag;
                Object[] params = (Object[]) this.payload;
                // The loading overlay is hidden first for both outcomes, and the null check covers
                // screens where it is absent.
                RelativeLayout relativeLayout = activity.loadingLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }

                if (wasSuccessful) {
                    boolean isLoggedIn = BelritoApplication.instance.isLoggedIn;
                    // A logged-in customer whose record has no email is first attached to the
                    // checkout. Other non-guest sessions log in again with the first stored token,
                    // and guests simply reload and redraw the basket.
                    if (isLoggedIn && BelritoApplication.instance.customer != null && BelritoApplication.instance.customer.getValue("email") == null) {
                        CheckoutApi.associateCustomerWithCheckout(new BasketRefreshCallback(activity));
                    } else if (!BelritoApplication.instance.isGuestCheckout()) {
                        Set<String> loginTokens = BelritoApplication.instance.getLoginTokens();
                        if (loginTokens != null) activity.login(loginTokens.stream().findFirst().get(), true);
                    } else {
                        activity.refreshBasket();
                        activity.updateBasketView();
                    }
                } else {
                    // On failure the original parameters are handed to the checkout-recreate
                    // action, and a warning is reported.
                    activity.recreateCheckout(new CheckoutRecreateAction(activity, params));
                    RequestErrorReporter.reportRequestError("", "", "WARNING", "checkout null reCreateCheckout", null);
                }
                break;
            case 1:
                CustomizeProductDetailActivity product = (CustomizeProductDetailActivity) this.target;
                boolean modifierPriceSucessFlg = this.flag;
                BooleanCallback booleanCallback = (BooleanCallback) this.payload;
                Objects.requireNonNull(product);
                if (modifierPriceSucessFlg) {
                    // pendingRequests counts outstanding price requests, and only the success that
                    // brings it below 1 reports true. With 2 pending, the first success leaves 1
                    // and reports nothing, and the second leaves 0 and reports true. A failure
                    // reports false at once without touching the count.
                    if (--product.pendingRequests < 1) {
                        booleanCallback.onResult2(true);
                    }
                } else {
                    booleanCallback.onResult2(false);
                }
                break;
            default:
                PendingDataCallback appInitCallback = (PendingDataCallback) this.target;
                boolean success = this.flag;
                InitialDataConfigDto response = (InitialDataConfigDto) this.payload;
                Objects.requireNonNull(appInitCallback);

                if (success) {
                    // The menus are stored app-wide before either path below runs.
                    BelritoApplication.instance.configData = response.getMenus();
                    if (response.getSocialMedia() != null) {
                        SocialMediaDto socialMedia = response.getSocialMedia();
                        TranslationRequest request = new TranslationRequest();
                        request.type = 1;

                        // Each social-media entry becomes link items only when socialMedia.a() or
                        // socialMedia.b() and its own b() are set and that b() does not read
                        // APPLE_BUSINESS; the second check compares through toString. A skipped
                        // entry leaves its action field unset.
                        if (socialMedia.a() != null && socialMedia.a().b() != null && !socialMedia.a().b().equals("APPLE_BUSINESS")) {
                            request.firstAction = ModelMapper.buildSocialLinkItems(socialMedia.a(), 1);
                        }

                        if (socialMedia.b() != null && socialMedia.b().b() != null && !socialMedia.b().b().toString().equals("APPLE_BUSINESS")) {
                            request.secondAction = ModelMapper.buildSocialLinkItems(socialMedia.b(), 2);
                        }

                        io.realm.Realm.getDefaultInstance().close();
                        // The translation paths, the direct apply and the error path all report
                        // through this dispatcher, which wraps the startup callback.
                        PendingDataDispatcher dispatcher2 = new PendingDataDispatcher(appInitCallback);
                        try {
                            // With auto-translate on, the fast action items go to LangShop or,
                            // failing that flag, to Weglot as a batch, and with neither enabled
                            // the callback gets false at once. Without auto-translate, the request
                            // is applied on a later pass of the current thread's looper.
                            if (WeglotTranslator.isAutoTranslateEnabled()) {
                                ProductUpdateCallback mainThreadCallback = new ProductUpdateCallback(dispatcher2, request);
                                ArrayList<TranslationItem> fastItems;

                                if (FeatureFlags.isLangShopEnabled()) {
                                    fastItems = WeglotTranslator.buildFastActionItems(request);
                                    TranslationApplyCallback langToolCallback = new TranslationApplyCallback(fastItems, request, mainThreadCallback);
                                    WeglotTranslator.sendTranslationRequest(app.checkout2.SearchRequests.host("langshop", "https://api.langshop.app") + "/translate", fastItems, langToolCallback);
                                } else if (FeatureFlags.isWeglotEnabled()) {
                                    fastItems = WeglotTranslator.buildFastActionItems(request);
                                    BatchTranslationApplyCallback batchCallback = new BatchTranslationApplyCallback(fastItems, request, mainThreadCallback);
                                    WeglotTranslator.sendBatchTranslationRequest(WeglotTranslator.buildTranslateUrl(), fastItems, batchCallback);
                                } else {
                                    mainThreadCallback.onResult(false);
                                }
                            } else {
                                new Handler().post(new ApplyOrderRunnable(request, dispatcher2));
                            }
                        } catch (Exception e) {
                            dispatcher2.onResult(false, new Object[0]);
                            e.printStackTrace();
                        }
                    } else {
                        // Without social media there is nothing to translate, so the pending data
                        // is loaded straight away.
                        AppStartup.loadPendingData(appInitCallback.appStartup);
                    }
                } else {
                    // A failed config request reports a generic exception with code 0 to the
                    // startup.
                    AppStartup.notifyError(appInitCallback.appStartup, new Exception(), 0);
                }
                break;
        }
    }
}
