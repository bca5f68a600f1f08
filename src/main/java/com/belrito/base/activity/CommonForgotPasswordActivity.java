package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.ShopneyProgressBar;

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
    }
}
