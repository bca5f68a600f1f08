package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.view.ShopneyProgressBar;

/**
 * The checkout's steps in one screen: the address form with its shipping and pick-up tabs
 * (CommonShippingFragment), then the review (CommonReviewFragment). Opened with from=addressCreate
 * or addressEdit (with the address to edit) for the form, or from=review for the review.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    /** The overlay shown while a checkout request runs, and its progress bar. */
    public RelativeLayout progressLayout;
    public ShopneyProgressBar progressBar;
    /** The same overlay, as the shipping step's tasks name it. */
    public View loadingLayout;
    public View loadingView;
    /** Whether the address form (rather than the address choice) is open. */
    public boolean addressFormOpen;
    /** The step to show when the screen comes back, as the shipping tasks leave it ("" for none). */
    public String returnPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_checkout);
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progressBar);
        loadingLayout = progressLayout;
        loadingView = progressLayout;
        String from = getIntent().getStringExtra("from");
        addressFormOpen = "addressCreate".equals(from) || "addressEdit".equals(from);
        if (savedInstanceState == null) {
            replaceFragment(R.id.checkoutContainer, this,
                    "review".equals(from) ? new CommonReviewFragment() : new CommonShippingFragment(),
                    from, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (progressLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        super.onBackPressed();
    }
}
