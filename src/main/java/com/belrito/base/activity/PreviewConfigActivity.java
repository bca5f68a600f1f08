package com.belrito.base.activity;

public class PreviewConfigActivity extends BelritoBaseActivity {
}
