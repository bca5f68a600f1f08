package com.belrito.base.activity;

public class CommonSelectShippingActivity extends BelritoBaseActivity {
}
