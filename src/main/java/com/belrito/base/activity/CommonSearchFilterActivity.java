package com.belrito.base.activity;

public class CommonSearchFilterActivity extends BelritoBaseActivity {
}
