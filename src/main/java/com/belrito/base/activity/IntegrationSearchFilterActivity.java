package com.belrito.base.activity;

public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
}
