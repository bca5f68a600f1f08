package com.belrito.base.activity;

public class CommonOrderDetailActivity extends BelritoBaseActivity {
}
