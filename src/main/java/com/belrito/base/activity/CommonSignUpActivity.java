/*
 * Collects a new customer's name, email and password and builds a customerCreate mutation from
 * them, sent through the application's graph client. The outcome is handled by the callback pair,
 * not here, so signUp returns at once after queuing the request.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.ActivityClickListener;
import app.callbacks.ToolbarClickListener;
import app.callbacks.UiResultCallback;
import app.checkout2.CustomerSignUpCallback;
import app.dialog.AppUtils;
import graphql.query.QueryBuilder;
import storefront.OrderData;

/**
 * Creates a customer account in the shop. "from" tells where it was opened from and is kept as the
 * source: from loyalty the new customer is logged in right away.
 */
public class CommonSignUpActivity extends BelritoBaseActivity {
    public ShopneyProgressBar loadingView;
    public BelritoEditText firstNameInput;
    public BelritoEditText lastNameInput;
    public BelritoEditText emailInput;
    public BelritoEditText passwordInput;
    public BelritoButton signUpButton;
    public ImageView backButton;
    /**
     * The "from" extra as received; null when the opener sets none.
     */
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        loadingView = findViewById(R.id.loadingView);
        firstNameInput = findViewById(R.id.firstNameInput);
        lastNameInput = findViewById(R.id.lastNameInput);
        emailInput = findViewById(R.id.emailInput);
        passwordInput = findViewById(R.id.passwordInput);
        signUpButton = findViewById(R.id.signUpButton);
        backButton = findViewById(R.id.backIv);
        backButton.setOnClickListener(new ToolbarClickListener(this, 3));
        source = getIntent().getStringExtra("from");
        signUpButton.setOnClickListener(new ActivityClickListener(this, 3));
    }

    /** Sends customerCreate with the form's fields; UiResultCallback mode 0 shows the answer. */
    public void signUp() {
        // The mutation text is built by hand: each value goes through appendQuoted so the typed
        // text becomes one quoted literal, and the selection asks back the new customer's id and
        // any per-field errors.
        OrderData.ApiRequest request = OrderData.mutation(AppUtils.getDirectives(), mutation -> {
            mutation.appendField("customerCreate");
            StringBuilder builder = mutation.builder;
            builder.append("(input:{firstName:");
            // String.valueOf turns the field's Editable into plain text; no field is checked here
            // before sending.
            QueryBuilder.appendQuoted(builder, String.valueOf(firstNameInput.getText()));
            builder.append(",lastName:");
            QueryBuilder.appendQuoted(builder, String.valueOf(lastNameInput.getText()));
            builder.append(",email:");
            QueryBuilder.appendQuoted(builder, String.valueOf(emailInput.getText()));
            builder.append(",password:");
            QueryBuilder.appendQuoted(builder, String.valueOf(passwordInput.getText()));
            builder.append("}){customer{id},customerUserErrors{field,message}}");
        });
        // Sent asynchronously with enqueue; the request object goes to CustomerSignUpCallback
        // together with the UI callback that shows the answer.
        BelritoApplication.instance.getGraphClient().mutateGraph(request)
                .enqueue(new CustomerSignUpCallback(request, new UiResultCallback(this, 0)));
    }
}
