package com.belrito.base.activity;

public class ScanActivity extends BelritoBaseActivity {
}
