package com.belrito.base.activity;

public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
}
