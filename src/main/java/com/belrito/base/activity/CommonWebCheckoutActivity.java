package com.belrito.base.activity;

public class CommonWebCheckoutActivity extends BelritoBaseActivity {
}
