/*
 * Shows the review step from the checkout held on BelritoApplication. showReview fills the
 * address, note, total and shipping rate; it runs on creation and again after every activity
 * result. Rows hand their clicks to listener objects, and the pay button opens
 * CommonWebCheckoutActivity. updateCartAddress sends an address mutation through the application's
 * graph client, stores any returned checkout on the application, and passes the outcome, with the
 * first user error if there is one, to ShippingInfoRunnable.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.util.List;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.view.BelritoButton;

import app.callback.ReviewRunnable;
import app.callback.ShippingInfoRunnable;
import app.callbacks.MenuClickListener;
import app.callbacks.NavigationClickListener;
import app.callbacks.ViewClickListener;
import app.callbacks.ViewClickListener2;
import app.checkout2.CheckoutApi;
import app.dialog.AppUtils;
import graphql.query.StringValue;
import storefront.OrderData;

/**
 * The review step: the checkout's address, shipping rate, note and totals, each with a way to
 * change it, and the way to payment in the web checkout.
 */
public class CommonReviewFragment extends BaseFragment {
    /**
     * Read once when the view is created; signing in later does not change it.
     */
    public boolean loggedIn;
    /**
     * Stays "" until showReview finds a checkout with an id.
     */
    public String checkoutId = "";
    public RelativeLayout progressLayout;
    public View progressView;
    public View loadingView;
    public NestedScrollView scrollView;
    public TextView titleTextView;
    public TextView priceTextView;
    public TextView addressTextView;
    public TextView noteTextView;
    public TextView totalTextView;
    /** The shipping rate under review, and the checkout's total as the shop formats it. */
    public OrderData.ShippingRate reviewData;
    public String totalPrice;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_review, container, false);
        progressLayout = view.findViewById(R.id.progressLayout);
        // progressView and loadingView refer to the same view as progressLayout, so showing or
        // hiding it through any of the three fields affects all of them.
        progressView = progressLayout;
        loadingView = progressLayout;
        scrollView = view.findViewById(R.id.scrollView);
        titleTextView = view.findViewById(R.id.titleTextView);
        priceTextView = view.findViewById(R.id.priceTextView);
        addressTextView = view.findViewById(R.id.addressTextView);
        noteTextView = view.findViewById(R.id.noteTextView);
        totalTextView = view.findViewById(R.id.totalTextView);
        loggedIn = BelritoApplication.instance.isLoggedIn();
        addressTextView.setOnClickListener(new ViewClickListener2(this, 9));
        titleTextView.setOnClickListener(new NavigationClickListener(this, 9));
        noteTextView.setOnClickListener(new MenuClickListener(this, 9));
        view.findViewById(R.id.backIv).setOnClickListener(new ViewClickListener(this, 5));
        ((BelritoButton) view.findViewById(R.id.payButton)).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), CommonWebCheckoutActivity.class)));
        // Filled at once from whatever checkout the application holds at creation.
        showReview();
        return view;
    }

    /** Shows the checkout as it is now; a rate not yet set on the checkout is set (ReviewRunnable). */
    public void showReview() {
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        // Without a checkout nothing is filled, and the layout's default texts stay.
        if (checkout == null) {
            return;
        }
        // The id's raw value, or "" when the checkout has no id.
        checkoutId = checkout.getId() != null ? checkout.getId().value : "";
        // With no shipping address on the checkout, the address row keeps its previous text.
        if (checkout.getShippingAddress() != null) {
            setShippingAddress(checkout.getShippingAddress());
        }
        // A checkout without a note shows the basket_order_note string instead.
        noteTextView.setText(checkout.getNote() != null ? checkout.getNote() : getString(R.string.basket_order_note));
        // Currency and amount are read separately; with no total price both are null and the total
        // row is blank.
        String currency = checkout.getTotalPrice() != null ? checkout.getTotalPrice().getCurrencyCode() : null;
        totalPrice = checkout.getTotalPrice() != null ? checkout.getTotalPrice().getAmount() : null;
        totalTextView.setText(totalPrice != null ? AppUtils.formatPrice(totalPrice, currency) : "");
        // A rate already on the checkout wins and is remembered in reviewData. When none is set
        // but an earlier call remembered one, ReviewRunnable is run with the total's currency.
        // With neither, the rate rows keep their text.
        if (checkout.getShippingLine() != null) {
            reviewData = checkout.getShippingLine();
            titleTextView.setText(reviewData.getTitle());
            priceTextView.setText(reviewData.getPrice() != null
                    ? AppUtils.formatPrice(reviewData.getPrice().getAmount(), reviewData.getPrice().getCurrencyCode()) : "");
        } else if (reviewData != null) {
            new ReviewRunnable(this, currency, 0).run();
        }
    }

    public void setShippingAddress(OrderData.CustomerInfo address) {
        // Non-empty parts are joined with ", ". For example, address1 "1 Main St", a null
        // address2, city "Paris" and country "France" give "1 Main St, Paris, France".
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{address.getAddress1(), address.getAddress2(), address.getCity(), address.getCountry()}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : ", ").append(part);
            }
        }
        addressTextView.setText(text.toString());
    }

    /** Whether the checkout's rates must be asked for before the review (it needs shipping and has no rate). */
    public boolean needsConfigRefresh() {
        OrderData.CartSession checkout = BelritoApplication.instance.checkout;
        // Boolean.TRUE.equals treats a null requiresShipping as false, so such a checkout never
        // needs a refresh.
        return checkout != null && Boolean.TRUE.equals(checkout.getRequiresShipping()) && checkout.getShippingLine() == null;
    }

    /**
     * A signed-in buyer's address for the checkout (cartId and the buyer's context name the
     * checkout it is for): the checkout's shipping address is set, then the review shows it
     * (ShippingInfoRunnable), or the shop's refusal.
     */
    public void updateCartAddress(StringValue cartId, OrderData.CartContext context, String tag, OrderData.AddressRequest address) {
        OrderData.ApiRequest request = CheckoutApi.buildCheckoutRequest(address);
        // When no request can be built, nothing is sent and the progress layout is left as it was.
        if (request == null) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // The main-looper Handler makes the result callback run on the UI thread, so views and
        // runnables can be used directly inside it.
        BelritoApplication.instance.getGraphClient().mutateGraph(request).enqueue(new android.os.Handler(android.os.Looper.getMainLooper()), result -> {
            // Only an ApiSuccess whose response has data yields a payload. Any other result, or
            // data without checkout data, leaves it null, and taken is then false.
            OrderData.CheckoutPayload payload = result instanceof storefront.ApiResult.ApiSuccess && ((storefront.ApiResult.ApiSuccess) result).response.data != null
                    ? ((OrderData.MutationData) ((storefront.ApiResult.ApiSuccess) result).response.data).checkoutData() : null;
            boolean taken = payload != null && payload.getCheckout() != null;
            if (taken) {
                // A returned checkout replaces the application's one, so later showReview calls
                // read the new address.
                BelritoApplication.instance.setCheckout(payload.getCheckout());
            }
            // Only the first user error's message is passed on; with no errors the runnable gets
            // null.
            List errors = payload != null ? payload.getUserErrors() : null;
            new ShippingInfoRunnable(this, taken, tag, errors != null && !errors.isEmpty()
                    ? new Object[]{((OrderData.UserError) errors.get(0)).getMessage()} : null).run();
            // The callback is a Kotlin function type, so the Java lambda must return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity returning here refreshes the review, whatever the request or result code.
        showReview();
    }

    public Activity getBaseActivity() {
        return getActivity();
    }
}
