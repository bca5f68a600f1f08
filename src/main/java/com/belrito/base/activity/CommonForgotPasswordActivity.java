/*
 * Lets the customer request a password-reset mail. onCreate binds the form and wires the back and
 * send buttons, and a send goes out as a recover mutation through CheckoutApi.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.ShopneyProgressBar;

import app.checkout2.CheckoutApi;
import app.checkout2.CustomerRecoverQuery;
import app.data.store.CallbackDispatcher;
import app.dispatch.DispatchRunnable;
import app.dialog.AppUtils;
import storefront.OrderData;

/** Asks the shop to mail the customer a link to reset the password. */
public class CommonForgotPasswordActivity extends BelritoBaseActivity {
    public ShopneyProgressBar progressLayout;
    public BelritoEditText emailInput;
    public BelritoButton sendButton;
    public ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        progressLayout = findViewById(R.id.progressLayout);
        emailInput = findViewById(R.id.emailInput);
        sendButton = findViewById(R.id.sendButton);
        backButton = findViewById(R.id.backIv);
        backButton.setOnClickListener(v -> new DispatchRunnable(this, 2).run());
        sendButton.setOnClickListener(v -> sendResetMail());
    }

    /** Asks the shop to mail the typed address a reset link; CallbackDispatcher(2) brings the answer. */
    public void sendResetMail() {
        // The button stays disabled from here, so a second tap cannot send a second request while
        // one is pending; this method never enables it again.
        sendButton.setEnabled(false);
        progressLayout.setVisibility(View.VISIBLE);
        // The typed address is trimmed before it goes into the query, so surrounding spaces are
        // not sent.
        CheckoutApi.executeRequest(OrderData.mutation(AppUtils.getDirectives(), new CustomerRecoverQuery(String.valueOf(emailInput.getText()).trim())),
                new CallbackDispatcher(this, 2));
    }
}
