package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.ShopneyProgressBar;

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
        source = getIntent().getStringExtra("from");
    }
}
