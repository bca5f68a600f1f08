package com.belrito.base.activity;

public class CommonCheckoutActivity extends BelritoBaseActivity {
}
