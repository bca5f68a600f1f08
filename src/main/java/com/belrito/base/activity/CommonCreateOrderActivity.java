package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.R;

import app.callbacks.NavigationClickListener;

/** The order placed: its thank-you page, closed by its button. */
public class CommonCreateOrderActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_create_order);
        findViewById(R.id.closeButton).setOnClickListener(new NavigationClickListener(this, 1));
    }
}
