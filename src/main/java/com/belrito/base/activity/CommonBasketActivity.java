package com.belrito.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.CommonBasketAdapter2;
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.ShopneyProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.callbacks.ActionCallback;
import app.callbacks.ActionClickListener;
import app.callbacks.BackOrFilterClickListener;
import app.callbacks.BasketActionClickListener;
import app.callbacks.BasketCallback;
import app.callbacks.BasketCheckedChangeListener;
import app.callbacks.BasketDataCallback;
import app.callbacks.BasketResultCallback;
import app.callbacks.BasketResultCallback2;
import app.callbacks.CartProtectionCallback;
import app.callbacks.CheckoutTask;
import app.callbacks.ClickDispatcher;
import app.callbacks.NavigationClickListener;
import app.callbacks.NavigationClickListener2;
import app.callbacks.ViewClickListener;
import app.callbacks.ViewClickListener2;
import app.catalog.ProductNodesDefinition;
import app.checkout2.CheckoutApi;
import app.checkout2.CheckoutFieldsWriter;
import app.checkout2.DiscountCodeFunction;
import app.checkout2.GiftCardApplyHandler;
import app.checkout2.GiftCardCallback;
import app.checkout2.ResultCallback2;
import app.dialog.AppSettings;
import app.dialog.AppUtils;
import app.events.CheckoutEvent;
import app.model.BasketProduct;
import app.model.FeatureFlags;
import app.webcheckout.CheckoutEventListener;
import graphql.query.QueryBuilder;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * The basket: its lines, discount and gift-card codes, the order note, the totals and the way to
 * the checkout. The checkout is made from the basket when the screen opens and whenever the
 * quantities change; its codes are applied once it is there.
 */
public class CommonBasketActivity extends BelritoBaseActivity {
    /** Static markers the first commit reads; the basket keeps them as it found them. */
    public static boolean initFlag;
    public static boolean DEFAULT_FLAG;
    /** Whether an order request is running (cleared when its answer comes). */
    public static boolean isRequestRunning;

    public RelativeLayout progressLayout;
    public RelativeLayout loadingLayout;
    public RelativeLayout discountLoadingLayout;
    public ShopneyProgressBar progressBar;
    public RecyclerView basketRecycler;
    public CommonBasketAdapter2 basketAdapter;
    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;
    public BelritoButton checkoutButton;
    public BelritoButton secondaryCheckoutButton;
    public BelritoButton continueShoppingButton;
    public BelritoButton clearCartButton;
    public BelritoButton discountApplyButton;
    public EditText discountCodeInput;
    public LinearLayout discountCodeLayout;
    public LinearLayout discountInfoLayout;
    public TextView discountInfoText;
    public TextView addDiscountText;
    public LinearLayout bannerLayout;
    public View overlayView;
    public EditText codeInput;
    public LinearLayout codeLayout;
    public BelritoButton codeApplyButton;
    public LinearLayout protectionLayout;
    public CheckBox protectionCheck;
    public TextView protectionInfoText;
    public TextView orderNoteText;
    public TextView subtotalText;
    public TextView totalText;
    public BasketSummary basketSummary;
    public CheckoutPaymentOptionBottomSheetFragment paymentOptionSheet;
    /** The basket's total in the shop's currency, as last shown. */
    public double totalPrice;
    /** The variant of the optional item that the protection box adds or removes. */
    public String optionId;
    /**
     * The web checkout's order ended (CheckoutWebViewClient2.redirectToCart): the session's checkout,
     * codes and basket are dropped, and the order-success dialog shows (ActionCallback → BasketClearRunnable).
     */
    public final CheckoutEventListener orderEndListener = new CheckoutEventListener() {
        @Override
        public void onEvent(CheckoutEvent event) {
            BelritoApplication.instance.resetSession();
            new ActionCallback(CommonBasketActivity.this).onResult2(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_basket);
        progressLayout = findViewById(R.id.progressLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        discountLoadingLayout = findViewById(R.id.discountLoadingLayout);
        progressBar = findViewById(R.id.progressBar);
        basketRecycler = findViewById(R.id.basketRecycler);
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.contentLayout);
        checkoutButton = findViewById(R.id.checkoutButton);
        secondaryCheckoutButton = findViewById(R.id.secondaryCheckoutButton);
        continueShoppingButton = findViewById(R.id.continueShoppingButton);
        clearCartButton = findViewById(R.id.clearCartButton);
        discountApplyButton = findViewById(R.id.discountApplyButton);
        discountCodeInput = findViewById(R.id.discountCodeInput);
        discountCodeLayout = findViewById(R.id.discountCodeLayout);
        discountInfoLayout = findViewById(R.id.discountInfoLayout);
        discountInfoText = findViewById(R.id.discountInfoText);
        addDiscountText = findViewById(R.id.addDiscountText);
        bannerLayout = findViewById(R.id.bannerLayout);
        overlayView = findViewById(R.id.overlayView);
        codeInput = findViewById(R.id.codeInput);
        codeLayout = findViewById(R.id.codeLayout);
        codeApplyButton = findViewById(R.id.codeApplyButton);
        protectionLayout = findViewById(R.id.protectionLayout);
        protectionCheck = findViewById(R.id.protectionCheck);
        protectionInfoText = findViewById(R.id.protectionInfoText);
        orderNoteText = findViewById(R.id.orderNoteText);
        subtotalText = findViewById(R.id.subtotalText);
        totalText = findViewById(R.id.totalText);
        basketSummary = new BasketSummary();
        basketRecycler.setLayoutManager(new LinearLayoutManager(this));

        ((ImageView) findViewById(R.id.backIv)).setOnClickListener(new BackOrFilterClickListener(this, 0));
        checkoutButton.setOnClickListener(new ClickDispatcher(this, 0));
        secondaryCheckoutButton.setOnClickListener(v -> startCheckout(true));
        continueShoppingButton.setOnClickListener(v -> finish());
        clearCartButton.setOnClickListener(v -> {
            BelritoApplication.instance.clearBasket();
            refreshBasket();
        });
        addDiscountText.setOnClickListener(new ViewClickListener(this, 0));
        discountApplyButton.setOnClickListener(new BasketActionClickListener(this, 0));
        findViewById(R.id.bannerCloseIv).setOnClickListener(new NavigationClickListener2(this, 0));
        overlayView.setOnClickListener(new NavigationClickListener(this, 0));
        codeApplyButton.setOnClickListener(new ViewClickListener2(this, 0));
        orderNoteText.setOnClickListener(new ActionClickListener(this, 0));
        protectionCheck.setOnCheckedChangeListener(new BasketCheckedChangeListener(this));
        EventBus.getDefault().register(orderEndListener);

        refreshBasket();
        BasketProduct protection = FeatureFlags.getCartProtection();
        // With the protection in the basket (its box ticked), the checkout waits for the protection's
        // answer: a refusal makes it without the protection (CartProtectionCallback), else it is made with it.
        boolean ticked = protection != null && BelritoApplication.instance.getBasket().containsKey(protection.getVariantId());
        if (protection != null) {
            // The protection variant is asked for; CartProtectionCallback takes the answer on the UI thread.
            ArrayList<String> ids = new ArrayList<>();
            ids.add(protection.getVariantId());
            CartProtectionCallback answer = new CartProtectionCallback(this);
            CheckoutApi.fetchVariantsByIds(ids, (success, results) -> runOnUiThread(() -> {
                answer.onResult(success, results);
                if (success && ticked) {
                    refreshTotals();
                }
            }));
        }
        if (!ticked && !BelritoApplication.instance.isBasketEmpty()) {
            // The basket may have changed anywhere in the app: the checkout is made from it anew,
            // and CheckoutCallback applies the kept codes to it.
            loadingLayout.setVisibility(View.VISIBLE);
            BelritoApplication.instance.appliedDiscountCodes.clear();
            CheckoutApi.updateLineItems(new BasketResultCallback2(this, false));
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(orderEndListener);
        super.onDestroy();
    }

    /** Back from the checkout, which CheckoutTask started with the buttons disabled and the spinner shown. */
    @Override
    protected void onResume() {
        super.onResume();
        progressBar.setVisibility(View.GONE);
        updateViews();
    }

    /** Shows the basket's lines (or the empty basket), its totals and its buttons' state. */
    public void refreshBasket() {
        basketAdapter = new CommonBasketAdapter2(this, new LinkedHashMap<>(BelritoApplication.instance.getBasket()), loadingLayout);
        basketRecycler.setAdapter(basketAdapter);
        if (BelritoApplication.instance.isBasketEmpty()) {
            showEmptyBasket();
        } else {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        updateTotals();
        updateViews();
    }

    public void updateBasketView() {
        refreshBasket();
    }

    public void reloadBasket() {
        refreshBasket();
    }

    public void showEmptyBasket() {
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * The totals: the checkout's when it is there, else the basket's lines at their stored prices;
     * and the discount codes the checkout took.
     */
    public void updateTotals() {
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        String currency = null;
        double subtotal = 0;
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        for (Map.Entry<String, Integer> line : BelritoApplication.instance.getBasket().entrySet()) {
            BasketProduct product = AppSettings.findBasketProduct(realm, line.getKey());
            if (product != null && product.getPrice() != null) {
                subtotal += product.getPrice() * line.getValue();
                currency = product.getCurrency();
            }
        }
        realm.close();
        totalPrice = subtotal;
        if (checkout != null && checkout.getTotalPrice() != null) {
            totalPrice = AppUtils.toDouble(checkout.getTotalPrice().getAmount());
            currency = checkout.getTotalPrice().getCurrencyCode();
        }
        subtotalText.setText(AppUtils.formatPrice(String.valueOf(subtotal), currency));
        totalText.setText(AppUtils.formatPrice(String.valueOf(totalPrice), currency));
        boolean discounted = !BelritoApplication.instance.appliedDiscountCodes.isEmpty();
        discountInfoLayout.setVisibility(discounted ? View.VISIBLE : View.GONE);
        discountInfoText.setText(String.join(", ", BelritoApplication.instance.appliedDiscountCodes));
    }

    /** A line's quantity changed: the totals, and the checkout made anew from the basket, which takes the kept codes as on opening. */
    public void refreshTotals() {
        updateTotals();
        loadingLayout.setVisibility(View.VISIBLE);
        BelritoApplication.instance.appliedDiscountCodes.clear();
        CheckoutApi.updateLineItems(new BasketResultCallback2(this, false));
    }

    public void updateViews() {
        boolean empty = BelritoApplication.instance.isBasketEmpty();
        checkoutButton.setEnabled(!empty);
        secondaryCheckoutButton.setEnabled(!empty);
        clearCartButton.setEnabled(!empty);
    }

    public void removeItem(int position) {
        BelritoApplication.instance.removeCartItem(basketAdapter.itemKeys.get(position));
        refreshBasket();
        if (!BelritoApplication.instance.isBasketEmpty()) {
            refreshTotals();
        }
    }

    /** Applies a discount code to the checkout; ApplyDiscountTask takes the answer and the next code. */
    public void applyDiscountCode(String code, boolean reload) {
        progressLayout.setVisibility(View.VISIBLE);
        if (BelritoApplication.instance.checkout == null) {
            CheckoutApi.updateLineItems(new BasketResultCallback2(this, reload));
            return;
        }
        StringValue checkoutId = BelritoApplication.instance.checkout.getId();
        OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), mutation -> {
            mutation.appendField("checkoutDiscountCodeApplyV2");
            mutation.builder.append("(discountCode:");
            QueryBuilder.appendQuoted(mutation.builder, code);
            mutation.builder.append(",checkoutId:");
            QueryBuilder.appendQuoted(mutation.builder, checkoutId.value);
            mutation.builder.append("){checkout{");
            new CheckoutFieldsWriter().define(new OrderData.CheckoutQuery(mutation.builder));
            mutation.builder.append("},checkoutUserErrors{code,field,message}}");
        });
        BelritoApplication.instance.getGraphClient().mutateGraph(request)
                .enqueue(new DiscountCodeFunction(request, this, new BasketDataCallback(this, code, reload)));
    }

    /** The codes that the login chain keeps are discount codes: they are applied as such. */
    public void login(String code, boolean reload) {
        applyDiscountCode(code, reload);
    }

    /** Applies gift-card codes to the checkout, the cards kept so far going with it; ClearCartTask takes the answer. */
    public void applyCodes(ArrayList<String> codes, boolean reload) {
        if (BelritoApplication.instance.checkout == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), new GiftCardApplyHandler(codes));
        BelritoApplication.instance.getGraphClient().mutateGraph(request)
                .enqueue(new GiftCardCallback(request, new BasketCallback(this, reload), new ArrayList<>(AppSettings.findAll(io.realm.Realm.getDefaultInstance())), 1));
    }

    /**
     * Loads the checkout again (after its codes changed): the app's checkout by its id, or a new
     * one from the basket when there is none; BasketResultCallback takes the answer, and makes
     * anew from the basket a checkout the shop no longer has.
     */
    public void loadCheckout(String customerToken, boolean reload) {
        if (BelritoApplication.instance.checkout == null) {
            CheckoutApi.updateLineItems(new BasketResultCallback2(this, reload));
            return;
        }
        CheckoutApi.fetchProductById(BelritoApplication.instance.checkout.getId(), new BasketResultCallback(this));
    }

    public void loadCustomerCart(String customerToken, boolean reload) {
        loadCheckout(customerToken, reload);
    }

    /** Makes the checkout anew from the basket (basketId names the basket it is made from). */
    public void loadBasket(String basketId, boolean reload) {
        loadingLayout.setVisibility(View.VISIBLE);
        CheckoutApi.updateLineItems(new BasketResultCallback2(this, reload));
    }

    public void loadCart(String basketId, boolean reload) {
        loadBasket(basketId, reload);
    }

    /** Makes anew a checkout the shop no longer has; the kept codes go to it as refreshTotals sends them. */
    public void recreateCheckout(ResultCallback2 action) {
        BelritoApplication.instance.appliedDiscountCodes.clear();
        CheckoutApi.updateLineItems(action);
    }

    /** The checkout is there with its codes: the basket can go on to it. */
    public void onCheckoutReady() {
        loadingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        updateTotals();
        updateViews();
    }

    public void onActionSuccess(String message, boolean finishOnSuccess, String checkoutType) {
        progressLayout.setVisibility(View.GONE);
        refreshBasket();
        if (finishOnSuccess) {
            finish();
        }
    }

    /**
     * Checks that the basket's quantities can still be ordered (the variants' stock), then
     * CheckoutTask goes on to the checkout, or lists what can't be had.
     */
    public void startCheckout(boolean webCheckout) {
        progressBar.setVisibility(View.VISIBLE);
        LinkedHashMap<String, Integer> basket = new LinkedHashMap<>(BelritoApplication.instance.getBasket());
        ArrayList<StringValue> ids = new ArrayList<>();
        for (String id : basket.keySet()) {
            ids.add(new StringValue(id));
        }
        StringBuilder builder = new StringBuilder("query {");
        OrderData.QueryBuilder query = new OrderData.QueryBuilder(builder);
        query.nodes(ids, ProductNodesDefinition.INSTANCE);
        builder.append('}');
        BelritoApplication.instance.getGraphClient().queryGraph(query)
                .enqueue(new GiftCardCallback(basket, new CheckoutValidationCallback(this, webCheckout), query, 0));
    }

    /**
     * Opens the checkout: in the web checkout, else from the address step; a buyer who must sign
     * in first goes to the login screen, which comes back here.
     */
    public static void startCheckout(Activity activity, boolean webCheckout) {
        BelritoApplication app = BelritoApplication.instance;
        if (!app.isLoggedIn() && !app.isGuestCheckout()) {
            Intent intent = new Intent(activity, CommonLoginActivity.class);
            intent.putExtra("from", "basket");
            intent.putExtra("webCheckout", webCheckout);
            activity.startActivity(intent);
            return;
        }
        activity.startActivity(new Intent(activity, webCheckout ? CommonWebCheckoutActivity.class : CommonChooseAdressActivity.class));
    }

    /** After an order: the dialog's OK takes the buyer back to the shop. */
    public Runnable getOrderMessage() {
        return this::finish;
    }

    public String getCheckoutWarning() {
        return getString(R.string.basket_out_of_stock_content);
    }

    public Activity getHostActivity() {
        return this;
    }

    public Activity getActivityContext() {
        return this;
    }

    /** The basket's summary block: its totals and codes, shown again after a line changed. */
    public class BasketSummary {
        public void update() {
            updateTotals();
        }
    }

    /**
     * The answer of the stock check before the checkout (and of linking the customer to the
     * checkout): CheckoutTask goes on from it on the main thread.
     */
    public static class CheckoutValidationCallback implements ResultCallback2 {
        public final CommonBasketActivity activity;
        public final boolean webCheckout;

        public CheckoutValidationCallback(CommonBasketActivity activity, boolean webCheckout) {
            this.activity = activity;
            this.webCheckout = webCheckout;
        }

        @Override
        public void onResult(boolean success, Object... results) {
            activity.runOnUiThread(new CheckoutTask(this, success, results, webCheckout));
        }
    }
}
