/*
 * Picks, by the "from" extra, which account screen fills this activity's container, sets the
 * matching title, and wires the back arrow to the normal back behaviour.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.view.BelritoTextView;

/**
 * Shows one part of the customer's account, by the row of the account screen it was opened from
 * ("from"): the orders for TYPE_ORDER, the profile form otherwise.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {
    public String from;
    public BelritoTextView titleText;
    public ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        titleText = findViewById(R.id.titleTv);
        backButton = findViewById(R.id.backIv);
        backButton.setOnClickListener(v -> onBackPressed());
        from = getIntent().getStringExtra("from");
        BaseFragment fragment;
        // Calling equals on the literal means a missing extra (null) raises nothing and falls to
        // the profile form, as any other value does.
        if ("TYPE_ORDER".equals(from)) {
            titleText.setText(R.string.my_profile_action_button_title_orders);
            fragment = new CommonOrderFragment();
        } else {
            titleText.setText(R.string.my_profile_action_button_title_profile);
            fragment = new CommonEditProfileFragment();
        }
        // Only on a first creation; after a recreation the framework restores the fragment already
        // in the container, so the new instance is not added.
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, this, fragment, from, null);
        }
    }
}
