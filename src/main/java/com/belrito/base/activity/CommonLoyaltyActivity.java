/*
 * Shows the loyalty screen. The shared profile-detail layout gets the loyalty title, and its
 * container gets one provider fragment picked from a config value.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.view.BelritoTextView;

import app.callbacks.NavigationClickListener4;
import app.model.FeatureFlags;

/** The shop's loyalty programme: the page of its provider, Smile.io or LoyaltyLion, as the loyalty settings name it. */
public class CommonLoyaltyActivity extends BelritoBaseActivity {
    public ImageView backButton;
    public BelritoTextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        backButton = findViewById(R.id.backIv);
        backButton.setOnClickListener(new NavigationClickListener4(this, 1));
        titleText = findViewById(R.id.titleTv);
        titleText.setText(R.string.loyalty_header_title);
        // The fragment is built only on a first creation; after a recreation the framework
        // restores the fragment already added, so no new one is made.
        if (savedInstanceState == null) {
            // Any value other than "smile" (case ignored), including a missing one, yields the
            // LoyaltyLion fragment.
            BaseFragment fragment = "smile".equalsIgnoreCase(FeatureFlags.getConfigValue("loyalty", "provider"))
                    ? new SmileIOFragment() : new LoyaltyLionFragment();
            replaceFragment(R.id.container, this, fragment, "loyalty", null);
        }
    }
}
