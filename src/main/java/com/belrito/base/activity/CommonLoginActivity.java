package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.ActivityLauncher;

/**
 * The customer's login to the shop. It is opened with "from" telling where the customer came from
 * (serviceManager at start when login is required, loyalty, order, basket …), and may carry the
 * product, the page to open afterwards and whether checkout goes on in the web.
 */
public class CommonLoginActivity extends BelritoBaseActivity {
    public static int initMarker;

    public ShopneyProgressBar progressLayout;
    public BelritoEditText emailText;
    public BelritoEditText passwordText;
    public BelritoButton loginButton;
    public BelritoButton signUpButton;
    public ImageView backButton;
    public BelritoTextView forgotPasswordButton;

    public String from;
    public String productId;
    public String redirectPage;
    public boolean webCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressLayout = findViewById(R.id.progressLayout);
        emailText = findViewById(R.id.emailText);
        passwordText = findViewById(R.id.passwordText);
        loginButton = findViewById(R.id.loginButton);
        signUpButton = findViewById(R.id.signUpButton);
        backButton = findViewById(R.id.backIv);
        forgotPasswordButton = findViewById(R.id.forgotPasswordTv);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        productId = intent.getStringExtra("productId");
        redirectPage = intent.getStringExtra("redirectPage");
        webCheckout = intent.getBooleanExtra("webCheckout", false);

        forgotPasswordButton.setOnClickListener(v -> ActivityLauncher.startActivity(this, CommonForgotPasswordActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 600 is the sign-up screen, which the sign-up button disabled itself to open.
        if (requestCode == 600) {
            signUpButton.setEnabled(true);
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
