package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoEditText;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import app.callbacks.ActivityLauncher;
import app.callbacks.AddressLoginClickListener2;
import app.callbacks.AddressLoginClickListener;
import app.callbacks.LoginActionClickListener;
import app.callbacks.MultiCallbackHandler;
import app.checkout2.CheckoutApi;
import app.dialog.AppUtils;
import app.dialog.DialogHelper;
import event.ProfileRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
    public String menuId;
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
        backButton.setOnClickListener(new AddressLoginClickListener2(this, 1));
        forgotPasswordButton = findViewById(R.id.forgotPasswordTv);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        productId = intent.getStringExtra("productId");
        redirectPage = intent.getStringExtra("redirectPage");
        menuId = intent.getStringExtra("menuId");
        webCheckout = intent.getBooleanExtra("webCheckout", false);

        forgotPasswordButton.setOnClickListener(v -> ActivityLauncher.startActivity(this, CommonForgotPasswordActivity.class));
        loginButton.setOnClickListener(new AddressLoginClickListener(this, 1));
        signUpButton.setOnClickListener(new LoginActionClickListener(this, 0));
    }

    /** Asks the shop for the customer's token (the form's email and password unless given); MultiCallbackHandler takes the answer. */
    public void login(String email, String password) {
        progressLayout.setVisibility(View.VISIBLE);
        CheckoutApi.associateAddress(email != null ? email : String.valueOf(emailText.getText()),
                password != null ? password : String.valueOf(passwordText.getText()), new MultiCallbackHandler(this));
    }

    /** A login that ended elsewhere (status "success" or not): the screen is done, or says it failed. */
    public void completeLogin(String status, String url) {
        progressLayout.setVisibility(View.GONE);
        if (!"success".equals(status)) {
            onLoginFailed();
            return;
        }
        setResult(RESULT_OK);
        finish();
    }

    /** The shop refused the email and password: the form works again and says so. */
    public void onLoginFailed() {
        loginButton.setEnabled(true);
        new DialogHelper(this).showWarningDialog(getString(R.string.login_alert_message_login_failed),
                getString(R.string.button_title_ok).toUpperCase(), null, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Signed in from a menu's page (LoginRefreshCallback): the home shows that page in place of the login. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRefresh(ProfileRefreshEvent event) {
        if (menuId != null) {
            startActivity(new Intent(this, AppUtils.getActivityClass(AppUtils.getHomeType(), true)).putExtra("menuId", menuId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        }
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
