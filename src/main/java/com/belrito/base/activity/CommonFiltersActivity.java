package com.belrito.base.activity;

public class CommonFiltersActivity extends BelritoBaseActivity {
}
