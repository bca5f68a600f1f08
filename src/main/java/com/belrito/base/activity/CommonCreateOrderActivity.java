package com.belrito.base.activity;

public class CommonCreateOrderActivity extends BelritoBaseActivity {
}
